/*
 * Renders the price breakdown of an order receipt as label and amount rows, or a skeleton of the
 * same rows while the order details are not yet loaded. OrderDetailsBodyReceipt reads the view
 * model's orderDetails state and chooses between two paths. OrderDetailsReceipt formats each
 * amount from an ExtendedOrderDetailsModel. OrderDetailsReceiptLoading draws matching rows with
 * TextPlaceholder. Both emit their rows straight into the caller's layout, so they rely on an
 * enclosing Column to stack them vertically, with 8dp spacers between rows.
 */
package com.melrivo.express_orders.ui.order_details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.TextPlaceholder
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.utils.taxPercent
import com.melrivo.express_orders.domain.models.ExtendedOrderDetailsModel
import com.lantevex.yassirfoodclient.R
import kotlin.math.abs

/**
 * The Column gives the rows from either child a top-aligned, start-aligned vertical stack, since
 * neither child wraps its own rows in a container.
 */
@Composable
internal fun OrderDetailsBodyReceipt(modifier: Modifier = Modifier, model: OrderDetailsViewModel) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // collectAsState without an initial value is the StateFlow overload, so this recomposes on
        // every new state. Only Resource.Success shows real figures, and every other state keeps
        // the skeleton, failures included. The Success data must be an ExtendedOrderDetailsModel,
        // or the cast throws.
        when (val result = model.orderDetails.collectAsState().value) {
            is Resource.Success<*> -> OrderDetailsReceipt(model = result.data as ExtendedOrderDetailsModel)
            else -> OrderDetailsReceiptLoading()
        }
    }
}

/**
 * Always lays out subtotal, delivery, delivery option, discount and service fee rows. Tip and tax
 * rows follow only when present, then the total. Only the subtotal row receives the modifier
 * parameter.
 */
@Composable
fun OrderDetailsReceipt(
    modifier: Modifier = Modifier,
    model: ExtendedOrderDetailsModel
) {
    // The formatter comes from the composition local, so amounts follow whatever locale the screen
    // provides. Every formatMoney call below passes the order currency and 2, which keeps the rows
    // consistent.
    val formatter = LocalExpressLocale.current
    val currency = model.currency

    // Subtotal
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The weight(1f) label takes the remaining width and pushes the amount Text to the end of
        // the row. The same pattern repeats in every row below.
        Text(
            text = stringResource(id = R.string.cart_subTotalConverted),
            modifier = Modifier.weight(1f),
            color = ExpressTheme.colors.labelNeutralDefault,
            style = ExpressTheme.typography.Body_Bold,
        )
        Text(
            text = formatter.formatMoney(model.subtotal, currency, 2),
            color = ExpressTheme.colors.labelNeutralDefault,
            style = ExpressTheme.typography.Body_Bold,
        )
    }
    Spacer(Modifier.height(8.dp))

    // Delivery
    val delivery = model.delivery
    // Only a delivery of exactly 0f counts as free. It gets the positive colour and the
    // free-delivery string instead of a formatted zero. Any other value, for example 300f, uses
    // the neutral colour and formatMoney.
    val deliveryColor = when (delivery) {
        0f -> ExpressTheme.colors.labelFunctionalPositive
        else -> ExpressTheme.colors.labelNeutralAlternative
    }
    val deliveryText = when (delivery) {
        0f -> stringResource(id = R.string.tracking_order_free_delivery)
        else -> formatter.formatMoney(delivery, currency, 2)
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Label and amount both use deliveryColor, so the whole row switches colour when delivery
        // is free, not just the amount.
        Text(
            text = stringResource(id = R.string.tracking_order_delivery),
            modifier = Modifier.weight(1f),
            color = deliveryColor,
            style = ExpressTheme.typography.Body_Regular,
        )
        Text(
            text = deliveryText,
            color = deliveryColor,
            style = ExpressTheme.typography.Body_Regular,
        )
    }
    Spacer(Modifier.height(8.dp))

    // Delivery option
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(id = R.string.tracking_order_delivery_option),
            modifier = Modifier.weight(1f),
            color = ExpressTheme.colors.labelNeutralAlternative,
            style = ExpressTheme.typography.Body_Regular,
        )
        Text(
            text = formatter.formatMoney(model.dropOffOptionFees, currency, 2),
            color = ExpressTheme.colors.labelNeutralAlternative,
            style = ExpressTheme.typography.Body_Regular,
        )
    }
    Spacer(Modifier.height(8.dp))

    // Discount
    val discount = model.discount
    // The discount always displays as negative, whatever sign the model stores. Both 200f and
    // -200f become -abs(discount), which is -200, shown in the positive colour. A zero discount
    // still shows its row, formatting 0f in the neutral colour.
    val discountColor = if ((abs(discount) > 0f)) ExpressTheme.colors.labelFunctionalPositive
    else ExpressTheme.colors.labelNeutralAlternative
    val discountText = formatter.formatMoney(if ((abs(discount) > 0f)) -abs(discount) else 0f, currency, 2)
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(id = R.string.tracking_order_discount),
            modifier = Modifier.weight(1f),
            color = discountColor,
            style = ExpressTheme.typography.Body_Regular,
        )
        Text(
            text = discountText,
            color = discountColor,
            style = ExpressTheme.typography.Body_Regular,
        )
    }
    Spacer(Modifier.height(8.dp))

    // Service fee
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(id = R.string.tracking_order_service_fee),
            modifier = Modifier.weight(1f),
            color = ExpressTheme.colors.labelNeutralAlternative,
            style = ExpressTheme.typography.Body_Regular,
        )
        Text(
            text = formatter.formatMoney(model.serviceCharge, currency, 2),
            color = ExpressTheme.colors.labelNeutralAlternative,
            style = ExpressTheme.typography.Body_Regular,
        )
    }

    // Tip
    val tip = model.tip
    // Tip is nullable, and its row appears only when a tip exists. The service fee row has no
    // trailing spacer, so each optional row adds its own 8dp gap before itself. This keeps the
    // gaps even whether or not the row shows.
    if (tip != null) {
        Spacer(Modifier.height(8.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(id = R.string.tracking_order_tip),
                modifier = Modifier.weight(1f),
                color = ExpressTheme.colors.labelNeutralAlternative,
                style = ExpressTheme.typography.Body_Regular,
            )
            Text(
                text = formatter.formatMoney(tip.amount, currency, 2),
                color = ExpressTheme.colors.labelNeutralAlternative,
                style = ExpressTheme.typography.Body_Regular,
            )
        }
    }

    // Tax
    val tax = model.tax
    val total = model.total
    // The tax row and its spacer appear only for a strictly positive tax. A zero or negative tax
    // drops both.
    if (tax > 0f) {
        Spacer(Modifier.height(8.dp))
        // taxPercent is called on the total with the tax as its argument. The result is remembered
        // with model as the key, so it is recomputed only when a model that is not equal to the
        // previous one arrives, not on every recomposition.
        val percentageText = remember(model) { total.taxPercent(tax) }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The percentage text is passed as the format argument of the tax string resource.
            Text(
                text = stringResource(id = R.string.tracking_order_tax, percentageText),
                modifier = Modifier.weight(1f),
                color = ExpressTheme.colors.labelNeutralAlternative,
                style = ExpressTheme.typography.Body_Regular,
            )
            Text(
                text = formatter.formatMoney(tax, currency, 2),
                color = ExpressTheme.colors.labelNeutralAlternative,
                style = ExpressTheme.typography.Body_Regular,
            )
        }
    }

    // This spacer is always emitted and closes the gap after whichever of service fee, tip or tax
    // came last.
    Spacer(Modifier.height(8.dp))

    // Total
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The total uses the bold, default-colour style that matches the subtotal, which sets the
        // two summary rows apart from the regular-weight fee rows.
        Text(
            text = stringResource(id = R.string.tracking_order_total),
            modifier = Modifier.weight(1f),
            color = ExpressTheme.colors.labelNeutralDefault,
            style = ExpressTheme.typography.Body_Bold,
        )
        Text(
            text = formatter.formatMoney(total, currency, 2),
            color = ExpressTheme.colors.labelNeutralDefault,
            style = ExpressTheme.typography.Body_Bold,
        )
    }
}

/**
 * Skeleton counterpart of OrderDetailsReceipt, with the same labels in the same order. It uses
 * SemiBold where the loaded receipt uses Bold and draws no tip row. Like the loaded receipt, it
 * emits rows into the caller's Column and applies the modifier only to the first row.
 */
@Composable
fun OrderDetailsReceiptLoading(modifier: Modifier = Modifier) {
    // Subtotal
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        TextPlaceholder(
            text = stringResource(id = R.string.cart_subTotalConverted),
            modifier = Modifier.weight(1f),
            style = ExpressTheme.typography.Body_SemiBold,
        )
        // Amount texts in the skeleton are fixed literals that never pass through formatMoney or
        // the order currency.
        TextPlaceholder(
            text = "1050 DA",
            style = ExpressTheme.typography.Body_SemiBold,
        )
    }
    Spacer(Modifier.height(8.dp))

    // Delivery
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        TextPlaceholder(
            text = stringResource(R.string.tracking_order_delivery),
            modifier = Modifier.weight(1f),
            style = ExpressTheme.typography.Body_Regular,
        )
        TextPlaceholder(
            text = "300 DA",
            style = ExpressTheme.typography.Body_Regular,
        )
    }
    Spacer(Modifier.height(8.dp))

    // Delivery option
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        TextPlaceholder(
            text = stringResource(R.string.tracking_order_delivery_option),
            modifier = Modifier.weight(1f),
            style = ExpressTheme.typography.Body_Regular,
        )
        TextPlaceholder(
            text = "300 DA",
            style = ExpressTheme.typography.Body_Regular,
        )
    }
    Spacer(Modifier.height(8.dp))

    // Discount
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        TextPlaceholder(
            text = stringResource(R.string.tracking_order_discount),
            modifier = Modifier.weight(1f),
            style = ExpressTheme.typography.Body_Regular,
        )
        TextPlaceholder(
            text = "-200 DA",
            style = ExpressTheme.typography.Body_Regular,
        )
    }
    Spacer(Modifier.height(8.dp))

    // Service fee
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        TextPlaceholder(
            text = stringResource(id = R.string.tracking_order_service_fee),
            modifier = Modifier.weight(1f),
            style = ExpressTheme.typography.Body_Regular,
        )
        TextPlaceholder(
            text = "50 DA",
            style = ExpressTheme.typography.Body_Regular,
        )
    }
    Spacer(Modifier.height(8.dp))

    // Tax
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Unlike the loaded receipt, the tax row is always drawn here, whatever the eventual tax
        // turns out to be.
        TextPlaceholder(
            text = stringResource(id = R.string.tracking_order_tax),
            modifier = Modifier.weight(1f),
            style = ExpressTheme.typography.Body_Regular,
        )
        TextPlaceholder(
            text = "20.5 DA",
            style = ExpressTheme.typography.Body_Regular,
        )
    }
    Spacer(Modifier.height(8.dp))

    // Total
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        TextPlaceholder(
            text = stringResource(id = R.string.tracking_order_total),
            modifier = Modifier.weight(1f),
            style = ExpressTheme.typography.Body_SemiBold,
        )
        // The total placeholder closes the skeleton with no trailing spacer, matching the loaded
        // receipt, which also ends on its total row.
        TextPlaceholder(
            text = "2.320.5 DA",
            style = ExpressTheme.typography.Body_SemiBold,
        )
    }
}
