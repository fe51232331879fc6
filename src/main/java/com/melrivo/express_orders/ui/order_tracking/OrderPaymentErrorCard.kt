/*
 * Draws a payment error screen for an order: a decorative image, a one-line title, a message of up
 * to three lines and two full-width buttons stacked in a centered column. It holds no state; each
 * button only forwards its click to a callback the caller passes in, so the caller decides what
 * changing the payment method or cancelling does.
 */
package com.melrivo.express_orders.ui.order_tracking

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.lantevex.yassirfoodclient.R

@Composable
fun OrderPaymentErrorCard(
    onChangePaymentMethod: () -> Unit,
    onCancelOrder: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, so the 16dp padding sits inside whatever size or
    // background the caller sets.
    Column(
        modifier = modifier
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The second argument is the content description, and null marks the image as decorative,
        // so accessibility services skip it.
        Image(
            painter = painterResource(id = R.drawable.ic_express_order_payment_error),
            null,
            modifier = Modifier.size(128.dp),
        )
        // The spacers are fixed heights, so image and gaps alone take 128 + 52 + 8 + 122 + 8 =
        // 318dp before text and buttons, with no flexing on short screens.
        Spacer(modifier = Modifier.height(52.dp))
        // The title has no text alignment of its own; it is centered by the column and is cut to
        // one line with an ellipsis.
        Text(
            text = stringResource(R.string.payment_error_title),
            modifier = Modifier,
            color = LocalExpressColors.current.labelNeutralDefault,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalExpressTypography.current.Titles_Title3
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.payment_error_message),
            modifier = Modifier,
            color = LocalExpressColors.current.labelNeutralAlternative,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = LocalExpressTypography.current.Subtitles_Regular
        )
        // This widest gap pushes the two actions well below the message.
        Spacer(modifier = Modifier.height(122.dp))
        ChangePaymentMethodButton(onClick = onChangePaymentMethod)
        Spacer(modifier = Modifier.height(8.dp))
        CancelOrderButton(onClick = onCancelOrder)

    }
}

@Composable
fun ChangePaymentMethodButton(onClick: () -> Unit) {
    // Passing null for elevation turns off the shadow in every pressed or resting state.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(),
        elevation = null,
        contentPadding = PaddingValues(
            horizontal = 16.dp, vertical = 14.dp
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalExpressColors.current.surfacePrimaryDefault
        ),
        shape = RoundedCornerShape(8.dp),
    ) {
        // The label is built from the string resource through the Overlines_OverLinesSM String
        // extension rather than a plain Text call.
        stringResource(R.string.payment_error_choose_another_payment_method).Overlines_OverLinesSM()
    }
}

@Composable
fun CancelOrderButton(onClick: () -> Unit) {
    // This button shares the same shape and padding as the one above so the two line up, but it
    // has a 2dp outline on a transparent surface.
    OutlinedButton(
        onClick = onClick,
        border = BorderStroke(
            2.dp, LocalExpressColors.current.outlineLowAlternative
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = LocalExpressColors.current.surfaceNeutralDefaultTransparent
        ),
        shape = RoundedCornerShape(8.dp),
        modifier = Modifier
            .fillMaxWidth(),
        contentPadding = PaddingValues(
            horizontal = 16.dp, vertical = 14.dp
        ),
    ) {
        stringResource(R.string.payment_error_cancel_order).Overlines_OverLinesSM_Error()
    }
}
