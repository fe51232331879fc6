/*
 * Shows the screen that checkout displays when a payment does not go through: a failure
 * illustration, a centered title and message, then two full-width actions. It keeps no state of
 * its own. The two lambdas are its only exits, so the caller decides what changing the payment
 * method or cancelling the order does.
 */
package com.melrivo.express_cart.ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.ext.clickableSingle
import androidx.compose.ui.res.stringResource

/**
 * Each callback runs only when its button is tapped, never during composition.
 */
@Composable
fun CartCheckoutPaymentFailure(
    onChangePaymentMethod: () -> Unit,
    onCancelOrder: () -> Unit,
) {

    // The 16dp outer padding insets every child, so the full-width buttons stop 16dp short of each
    // screen edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(36.dp))
        // A null content description marks the image as decorative, so accessibility services skip
        // it and the title carries the meaning.
        Image(
            painter = painterResource(R.drawable.ic_express_order_fail),
            contentDescription = null,
            modifier = Modifier
                .size(128.dp)
        )
        Spacer(Modifier.height(52.dp))
        Text(
            text = stringResource(R.string.checkout_paymentCancelled_title),
            color = ExpressTheme.colors.labelNeutralDefault,
            textAlign = TextAlign.Center,
            style = ExpressTheme.typography.Titles_Title3,
        )
        Text(
            text = stringResource(R.string.checkout_paymentCancelled_message),
            color = ExpressTheme.colors.labelNeutralAlternative,
            textAlign = TextAlign.Center,
            style = ExpressTheme.typography.Subtitles_Regular,
        )
        Spacer(Modifier.height(48.dp))
        // Clip comes before background so the fill takes the 8dp rounded shape. The click handler
        // sits outside the 14dp padding, so the whole padded box is the tap target, not just the
        // text.
        Text(
            text = stringResource(R.string.payment_error_changeMethod_button),
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(ExpressTheme.colors.surfacePrimaryDefault)
                .clickableSingle(onClick = onChangePaymentMethod)
                .padding(14.dp),
            color = ExpressTheme.colors.labelNeutralInverted,
            textAlign = TextAlign.Center,
            style = ExpressTheme.typography.Subtitles_Bold
        )
        Spacer(Modifier.height(8.dp))
        // Border draws over its content, so although it is listed before the background, the 2dp
        // outline still shows on top of the neutral fill.
        Text(
            text = stringResource(R.string.payment_error_cancelOrder_button),
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .border(
                    width = 2.dp,
                    color = ExpressTheme.colors.surfaceNeutralAlternative,
                    shape = RoundedCornerShape(8.dp),
                )
                .background(ExpressTheme.colors.surfaceNeutralDefault)
                .clickableSingle(onClick = onCancelOrder)
                .padding(14.dp),
            color = ExpressTheme.colors.labelNeutralDefault,
            textAlign = TextAlign.Center,
            style = ExpressTheme.typography.Subtitles_Regular,
        )
    }
}
