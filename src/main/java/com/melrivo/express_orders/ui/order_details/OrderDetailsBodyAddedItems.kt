/*
 * Renders the ordered-items section of an order details screen from the view model's order details
 * state. OrderDetailsBodyAddedItems collects that state and branches on it. A successful result
 * shows a header with the order total, one OrderDetailsAddedItems row per product and a reorder
 * button. Any other state shows the OrderDetailsAddedItemsLoading skeleton instead.
 */
package com.melrivo.express_orders.ui.order_details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.ui.common.HtmlText
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.RoundedTextButton
import com.melrivo.express_common.ui.common.TextPlaceholder
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_orders.domain.models.ExtendedOrderDetailsModel
import com.melrivo.express_orders.domain.models.ProductDetailModel
import com.lantevex.yassirfoodclient.R

/**
 * Draws one product line in three parts: a quantity marker, the name with optional details, and
 * the line total. The amount is formatted with the order's currency.
 */
@Composable
internal fun OrderDetailsAddedItems(
    modifier: Modifier = Modifier,
    product: ProductDetailModel,
    currency: CurrencyModel
) {

    val fmt = LocalExpressLocale.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {


        // The minimum width gives short markers such as "1×" a fixed slot, so the name column
        // never starts right against the row's edge.
        Text(
            modifier = Modifier.widthIn(min = 16.dp),
            text = "${product.quantity}×",
            color = LocalExpressColors.current.labelNeutralDefault,
            style = LocalExpressTypography.current.Body_SemiBold,
        )


        Spacer(modifier = Modifier.width(8.dp))

        // Weight 1 gives this column all the width left after the quantity and price texts are
        // measured. A long name then ellipsizes instead of pushing the price off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = product.name,
                modifier = Modifier.fillMaxWidth(),
                color = LocalExpressColors.current.labelNeutralDefault,
                style = LocalExpressTypography.current.Body_Regular,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )

            // Joins the description and the labelled note. For example, description "Large" and
            // note "No ice" give "Large " followed by the note label, a space and "No ice". A note
            // alone drops the description part, and a description alone keeps its trailing space.
            val optionText = (if (product.description.isNullOrBlank()) "" else product.description + " ") +
                             (if (product.note.isNullOrBlank()) "" else stringResource(R.string.cart_note) + " " + product.note)

            // If both parts are null or blank, optionText is empty and the whole caption, spacer
            // included, is skipped.
            if (optionText.isNotBlank()) {
                Spacer(modifier = Modifier.height(2.dp))
                HtmlText(
                    text = optionText,
                    color = LocalExpressColors.current.labelNeutralAlternative,
                    style = LocalExpressTypography.current.Caption_Regular,
                )
            }
        }


        Spacer(modifier = Modifier.width(8.dp))

        // The line total is the quantity times the unit price, so 2 items at 350 are formatted
        // from 700.
        Text(
            modifier = Modifier,
            text = fmt.formatMoney(product.quantity * product.price, currency, 2),
            color = LocalExpressColors.current.labelNeutralDefault,
            style = LocalExpressTypography.current.Body_Regular,
        )
    }

}

/**
 * Skeleton that mimics the loaded header and a single item row. The sample strings only give each
 * placeholder a realistic size. As a ColumnScope extension it adds its children straight into the
 * caller's Column.
 */
@Composable
fun ColumnScope.OrderDetailsAddedItemsLoading() {

    TextPlaceholder(
        modifier = Modifier,
        text = stringResource(R.string.tracking_orderDetails),
        style = LocalExpressTypography.current.Subtitles_Bold,
    )

    Spacer(modifier = Modifier.height(8.dp))

    Column(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            // The 31dp quantity width and the 81dp price width are reused as the description's
            // start and end padding below. This keeps the caption placeholder under the name
            // column.
            TextPlaceholder(
                modifier = Modifier
                    .align(Alignment.Top)
                    .width(31.dp),
                text = "1×",
                style = LocalExpressTypography.current.Caption_SemiBold,
            )


            TextPlaceholder(
                modifier = Modifier.weight(1f),
                text = "Salades Océane",
                style = LocalExpressTypography.current.Body_Regular,
            )


            TextPlaceholder(
                modifier = Modifier
                    .width(81.dp),
                text = "650 DA",
                style = LocalExpressTypography.current.Body_Regular,
            )
        }


        // This padding must change together with the quantity and price placeholder widths above,
        // or the skeleton's columns stop lining up.
        TextPlaceholder(
            modifier = Modifier
                .padding(start = 31.dp, end = 81.dp),
            text = "Salade, tomate, coeur de palmier, saumon fumé, crevettes maquerau",
            style = LocalExpressTypography.current.Caption_Regular,
        )


    }
}


@Composable
fun OrderDetailsBodyAddedItems(
    modifier: Modifier = Modifier,
    model: OrderDetailsViewModel,
    onOrderAgain: (orderId: String) -> Unit
) {
    // collectAsState subscribes while this composable is in the composition, and each new state
    // value causes a recomposition.
    val orderDetails = model.orderDetails.collectAsState().value
    val fmt = LocalExpressLocale.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Only Resource.Success shows real content. Every other Resource state falls to the
        // skeleton in the else branch.
        if (orderDetails is Resource.Success) {

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.tracking_orderDetails),
                    color = LocalExpressColors.current.labelNeutralDefault,
                    style = LocalExpressTypography.current.Titles_Title3,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )

                Spacer(modifier = Modifier.width(4.dp))

                // The success data must be an ExtendedOrderDetailsModel. Any other type makes this
                // cast throw a ClassCastException during composition.
                val orderTotalMoneyAmount = (orderDetails.data as ExtendedOrderDetailsModel).total
                Text(
                    modifier = Modifier,
                    text = fmt.formatMoney(orderTotalMoneyAmount, orderDetails.data.currency, 2),
                    color = LocalExpressColors.current.labelNeutralDefault,
                    style = LocalExpressTypography.current.Subtitles_Bold,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }


            Spacer(modifier = Modifier.height(16.dp))


            // Every product is composed at once inside the Column, not lazily, and all of them use
            // the order's currency. With an empty product list, only the header and the button
            // appear.
            for (product in orderDetails.data.productList) {
                OrderDetailsAddedItems(
                    modifier = Modifier.padding(vertical = 8.dp),
                    product = product,
                    currency = orderDetails.data.currency
                )
            }

            Spacer(modifier = Modifier.height(8.dp))
            // The click hands the orderId of the currently displayed result to onOrderAgain.
            // Navigation or reordering is left to the caller.
            RoundedTextButton(
                text = stringResource(R.string.order_detail_reorder),
                modifier = Modifier.fillMaxWidth(),
                onClick = { onOrderAgain(orderDetails.data.orderId) }
            )


        } else {
            // Calling it inside this Column supplies the ColumnScope receiver the loading
            // composable needs.
            OrderDetailsAddedItemsLoading()
        }


    }


}
