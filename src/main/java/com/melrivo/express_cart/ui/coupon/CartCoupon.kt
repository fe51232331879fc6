/*
 * Lets the user enter a promo code for the cart and shows the coupon once the bill takes it. Two
 * top-level Compose state variables decide which dialog is up. The form sends the trimmed code
 * through CartViewModel.updateCartPromotion. When the receipt comes back carrying a coupon with
 * that code, the form is closed and the success dialog is handed the coupon.
 */
package com.melrivo.express_cart.ui.coupon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_cart.domain.models.CouponModel
import com.melrivo.express_cart.domain.models.ReceiptModel
import com.melrivo.express_cart.ui.CartViewModel
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.CommonBottomDialog
import com.melrivo.express_common.ui.common.TextField
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.ext.clickableSingle

/** The checkout's coupon form is shown while this is up. */
var ShowCartCouponBottomDialog by mutableStateOf(false)

/** The coupon just applied, shown while it is not null. */
var ShowCartCouponSuccessBottomDialog by mutableStateOf<CouponModel?>(null)

/** A promo code for the cart: the server applies it to the bill, or says why not. */
@Composable
fun CartCouponBottomDialog() {
    val model = hiltViewModel<CartViewModel>()
    val error by model.promotionError.observeAsState()
    val receipt by model.receipt.observeAsState()
    val code = remember { mutableStateOf(TextFieldValue("")) }
    // The code last sent and not yet matched. Null means no code is awaited, so a receipt that
    // already carries a coupon does not close the form by itself.
    var sent by remember { mutableStateOf<String?>(null) }
    // Null unless the receipt is a Success that carries a coupon.
    val applied = (receipt as? Resource.Success<ReceiptModel>)?.data?.coupon
    // Runs during composition, on every recomposition. The match ignores case, so sending "save10"
    // matches a receipt coupon "SAVE10". Resetting sent makes the switch happen once. A code equal
    // to the coupon already applied matches as soon as it is sent.
    if (sent != null && applied != null && applied.code.equals(sent, ignoreCase = true)) {
        sent = null
        ShowCartCouponBottomDialog = false
        ShowCartCouponSuccessBottomDialog = applied
    }
    CommonBottomDialog(title = stringResource(R.string.checkout_coupon_title), onDismissRequest = { ShowCartCouponBottomDialog = false }) {
        TextField(label = stringResource(R.string.cart_promoCode), value = code)
        // promotionError is shown only when it holds text; null and empty show nothing.
        if (!error.isNullOrEmpty()) {
            Text(error.orEmpty(), style = ExpressTheme.typography.Caption_Regular, color = ExpressTheme.colors.labelFunctionalNegative)
        }
        Button(stringResource(R.string.cart_promoCode_apply)) {
            // Spaces around the code are trimmed, and a blank field sends nothing and leaves sent
            // unchanged.
            val text = code.value.text.trim()
            if (text.isNotEmpty()) {
                sent = text
                model.updateCartPromotion(text)
            }
        }
    }
}

/** The coupon the bill now takes: its title and message. */
@Composable
fun CartCouponSuccessBottomDialog(coupon: CouponModel) {
    // Clearing the coupon variable, by dismissing or by the button, is what hides this dialog.
    CommonBottomDialog(title = stringResource(R.string.checkout_coupon_success), onDismissRequest = { ShowCartCouponSuccessBottomDialog = null }) {
        // A coupon without a title shows its code instead.
        Text(coupon.title.ifEmpty { coupon.code }, style = ExpressTheme.typography.Body_SemiBold)
        if (coupon.dedicatedMessage.isNotEmpty()) Text(coupon.dedicatedMessage, style = ExpressTheme.typography.Body_Regular)
        Button(stringResource(R.string.checkout_ok)) { ShowCartCouponSuccessBottomDialog = null }
    }
}

@Composable
private fun Button(text: String, onClick: () -> Unit) {
    // Modifier order matters here: the 16dp top gap sits outside the background and the click
    // area, while the inner 14dp padding is inside both, so the whole coloured block is tappable.
    Text(
        text,
        Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .background(ExpressTheme.colors.surfacePrimaryDefault, RoundedCornerShape(8.dp))
            .clickableSingle(onClick = onClick)
            .padding(14.dp),
        style = ExpressTheme.typography.Subtitles_Bold,
        color = ExpressTheme.colors.labelNeutralInverted,
    )
}
