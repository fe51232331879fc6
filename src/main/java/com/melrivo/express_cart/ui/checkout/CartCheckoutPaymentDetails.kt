/*
 * Renders the checkout payment section. It shows a tappable payment-method row and, when the
 * receipt's offer type allows, a tappable promo-code row. The first overload reads the cart's
 * receipt resource and the order-for-someone-else flag, reduces them to plain values and passes
 * them to the second overload, which does all the drawing. While the receipt is not a success, the
 * second overload gets fallback values that hide the coupon row. The payment name is derived from
 * the checkout view model's payment-method flow, and each row's tap calls the matching callback
 * supplied by the caller.
 */
package com.melrivo.express_cart.ui.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melrivo.android.chat.R as ChatR
import com.melrivo.express_cart.domain.models.CouponModel
import com.melrivo.express_cart.domain.models.CouponType
import com.melrivo.express_cart.domain.models.ReceiptModel
import com.melrivo.express_cart.ui.CartViewModel
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.ui.common.AutoMirroredIcon
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.observeAsStateNotNull

/**
 * Adapts the cart view model to the stateless overload below; it keeps no state of its own and
 * recomposes whenever the receipt or the order-for-someone-else flag changes.
 */
@Composable
fun CartCheckoutPaymentDetails(
    cartModel: CartViewModel,
    model: CartCheckoutViewModel,
    onPaymentOptions: () -> Unit,
    onCoupon: () -> Unit
) {
    // Holds Loading until the receipt source emits, so the first frame takes the fallback branch
    // and shows no coupon row.
    val resource by cartModel.receipt
        .observeAsStateNotNull(Resource.Loading())

    val isInOrderForSomeoneElseMode by cartModel.isInOrderForSomeoneElseMode
        .collectAsState()

    if (resource is Resource.Success) {
        // The explicit cast is needed because Kotlin cannot smart-cast a delegated property after
        // the is-check above.
        val receipt = (resource as Resource.Success<ReceiptModel>).data
        // Coupons are offered only when the receipt has no offer or already holds a coupon; any
        // other offerType value sets this false and hides the promo-code row.
        val allowCoupon = receipt.offerType == "NONE" || receipt.offerType == "COUPON"

        CartCheckoutPaymentDetails(
            model = model,
            isInOrderForSomeoneElseMode = isInOrderForSomeoneElseMode,
            allowCoupon = allowCoupon,
            coupon = receipt.coupon,
            couponDiscount = receipt.couponDiscount,
            currency = receipt.currency,
            onPaymentOptions = onPaymentOptions,
            onCoupon = onCoupon
        )
    } else {
        // Loading and every other non-success state show only the payment row: the coupon row is
        // hidden, there is no coupon, the discount is zero and the currency is a default
        // CurrencyModel.
        CartCheckoutPaymentDetails(
            model = model,
            isInOrderForSomeoneElseMode = isInOrderForSomeoneElseMode,
            allowCoupon = false,
            coupon = null,
            couponDiscount = 0f,
            currency = CurrencyModel(),
            onPaymentOptions = onPaymentOptions,
            onCoupon = onCoupon
        )
    }
}

/**
 * Stateless overload that draws the section from plain values; it uses model only for the
 * payment-method flow and the name lookup.
 */
@Composable
fun CartCheckoutPaymentDetails(
    model: CartCheckoutViewModel,
    isInOrderForSomeoneElseMode: Boolean,
    allowCoupon: Boolean,
    coupon: CouponModel?,
    couponDiscount: Float,
    currency: CurrencyModel,
    onPaymentOptions: () -> Unit,
    onCoupon: () -> Unit
) {
    val locale = LocalExpressLocale.current

    val paymentMethod by model.paymentMethod
        .collectAsState()

    val context = LocalContext.current
    // Keyed on the someone-else flag so the derived state is rebuilt when that flag flips, because
    // derivedStateOf cannot track a plain parameter; changes to paymentMethod are tracked by
    // derivedStateOf itself, since the delegated read goes through its State.
    val paymentName by remember(isInOrderForSomeoneElseMode) {
        derivedStateOf {
            // The cash label is resolved from resources here and passed in as an argument, with
            // the context captured when this state is first remembered.
            model.getPaymentName(
                paymentMethod,
                context.getString(R.string.checkout_paymentMethod_cash),
                isInOrderForSomeoneElseMode
            )
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            modifier = Modifier,
            text = stringResource(R.string.checkout_payment),
            color = ExpressTheme.colors.labelNeutralDefault,
            style = ExpressTheme.typography.Titles_Title2,
            textAlign = TextAlign.Start,
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The whole row, padding included, is the tap target for onPaymentOptions, because the
        // click modifier is applied before the padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableSingle { onPaymentOptions() }
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(ChatR.drawable.ic_money_dollar_box),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = ExpressTheme.colors.labelNeutralDefault,
            )

            Spacer(modifier = Modifier.width(8.dp))

            // Weight with fill set to true makes this column take all the width left after the
            // icons and the name text, which pushes the name and the arrow to the trailing edge.
            Column(
                modifier = Modifier.weight(1f, true),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.checkout_paymentMethod),
                    color = ExpressTheme.colors.labelNeutralDefault,
                    style = ExpressTheme.typography.Body_SemiBold,
                    textAlign = TextAlign.Start,
                )

                // An empty payment name shows a warning-colored hint under the label; the trailing
                // name text is then empty too.
                if (paymentName.isEmpty()) {
                    Text(
                        text = stringResource(R.string.checkout_paymentMethod_hint),
                        color = ExpressTheme.colors.labelFunctionalWarning,
                        style = ExpressTheme.typography.Caption_Regular,
                    )
                }
            }

            Text(
                text = paymentName,
                color = ExpressTheme.colors.labelNeutralDefault,
                textAlign = TextAlign.End,
                style = ExpressTheme.typography.Body_Regular,
            )

            Spacer(modifier = Modifier.width(8.dp))

            AutoMirroredIcon(
                painter = painterResource(ChatR.drawable.ic_arrow_right_s_line),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = ExpressTheme.colors.labelNeutralDefault,
            )
        }

        // setup the coupon section
        if (allowCoupon) {
            // The divider appears only together with the coupon row, so without coupons the
            // section ends right after the payment row.
            Divider(
                color = ExpressTheme.colors.surfaceNeutralAlternative,
                thickness = 1.dp,
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableSingle { onCoupon() }
                    .padding(vertical = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(ChatR.drawable.ic_coupon),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ExpressTheme.colors.labelNeutralDefault,
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    modifier = Modifier.weight(1f, true),
                    text = stringResource(R.string.cart_promoCode),
                    color = ExpressTheme.colors.labelNeutralDefault,
                    style = ExpressTheme.typography.Body_SemiBold,
                    textAlign = TextAlign.Start,
                )

                // A null coupon gives null here, which orEmpty below turns into an empty trailing
                // text.
                val couponName = coupon?.let {
                    val amount = when (coupon.type) {
                        // toInt truncates, so a percentage of 12.7 is shown as "12%".
                        CouponType.PERCENTAGE -> "${coupon.amount.toInt()}%"
                        // Flat amounts are formatted as money in the receipt currency; the first
                        // overload's fallback passes no coupon, so its default currency never
                        // reaches this call.
                        CouponType.FLAT -> locale.formatMoney(coupon.amount, currency, 2)
                        else -> ""
                    }

                    // The coupon is marked active only when the receipt's discount is positive;
                    // for example, a 10% coupon with a discount of 0 shows the inactive string
                    // built with "10%".
                    if (couponDiscount > 0) {
                        stringResource(R.string.checkout_couponActive, amount)
                    } else {
                        stringResource(R.string.checkout_promoCode_inactive, amount)
                    }
                }

                // The positive color is used for both the active and the inactive label.
                Text(
                    text = couponName.orEmpty(),
                    color = ExpressTheme.colors.labelFunctionalPositive,
                    style = ExpressTheme.typography.Body_Regular,
                    textAlign = TextAlign.End,
                )

                Spacer(modifier = Modifier.width(8.dp))

                AutoMirroredIcon(
                    painter = painterResource(ChatR.drawable.ic_arrow_right_s_line),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = ExpressTheme.colors.labelNeutralDefault,
                )
            }
        }

        // Bottom gap after whichever row comes last, the payment row or the coupon row.
        Spacer(modifier = Modifier.height(15.dp))
    }
}
