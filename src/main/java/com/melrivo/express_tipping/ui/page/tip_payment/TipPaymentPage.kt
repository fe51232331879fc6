/*
 * Renders the tip confirmation screen in Compose: a heading, the tip amount, a divider, a payment
 * method row and a confirm button. TipPaymentPage holds no state of its own. The caller passes the
 * amount text, the chosen payment method and a processing flag, and gets user actions back through
 * two callbacks. PaymentMethodWidget draws the method chip and forwards its click to
 * onSelectPaymentMethod. While isPaymentProcessing is true, the confirm button is disabled, its
 * text is blank and a spinner sits on top of it.
 */
package com.melrivo.express_tipping.ui.page.tip_payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor
import com.melrivo.express_common.ui.common.RoundedButton
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

/**
 * Chip showing the selected payment method, or a prompt to add one when the method is null or is
 * not an epay method.
 */
@Composable
internal fun PaymentMethodWidget(paymentMethod: MelrivoExpressPaymentInteractor.PaymentMethodModel?, onClick: () -> Unit) {

    val colors = ButtonDefaults.buttonColors(
        backgroundColor = LocalExpressColors.current.surfaceNeutralTertiary,
    )

    Button(
        onClick,
        shape = RoundedCornerShape(8.dp),
        colors = colors,
        contentPadding = PaddingValues(all = 8.dp)
    ) {
        // The image and its spacer appear for a null method or a method with an image. A non-null
        // method without an image gets no icon, so the text starts at the chip's left padding.
        if (paymentMethod == null || paymentMethod.image != null) {
            // A non-null model here always has a non-null image, so the built-in card drawable is
            // used only when the method is null.
            AsyncImage(
                model = (paymentMethod?.image ?: com.lantevex.yassirfoodclient.R.drawable.ic_express_card),
                modifier = Modifier.size(24.dp),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        // Null method: the when yields null and the trailing elvis shows the add-method string.
        // Epay method: its name, or an empty label when the name is null, because that elvis binds
        // only to name. Other methods: the add-method string.
        Text(
            text = when (paymentMethod) {
                null -> null
                else -> if (paymentMethod.epay) paymentMethod.name ?: "" else stringResource(
                    com.lantevex.yassirfoodclient.R.string.tipping_confirmTipAddPaymentMethod
                )
            }
                ?: stringResource(com.lantevex.yassirfoodclient.R.string.tipping_confirmTipAddPaymentMethod),
            style = LocalExpressTypography.current.Body_Regular,
            color = LocalExpressColors.current.labelNeutralDefault
        )
        Spacer(modifier = Modifier.width(8.dp))
        Icon(
            painter = painterResource(com.melrivo.android.chat.R.drawable.ic_arrow_right_s_line),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = LocalExpressColors.current.labelNeutralDefault
        )
    }

}

/**
 * Stateless screen whose values all come from the caller. Only the two callbacks report user
 * actions.
 */
@Composable
internal fun TipPaymentPage(
    tipAmount: String,
    paymentMethod: MelrivoExpressPaymentInteractor.PaymentMethodModel?,
    isPaymentProcessing: Boolean,
    onSelectPaymentMethod: () -> Unit,
    onPayTip: () -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(com.lantevex.yassirfoodclient.R.string.tipping_confirmTipAmount),
            style = ExpressTheme.typography.Body_Regular,
            color = ExpressTheme.colors.labelNeutralDefault,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = tipAmount,
            style = ExpressTheme.typography.Titles_Large,
            color = ExpressTheme.colors.labelNeutralDefault,
            modifier = Modifier
                .padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Divider(
            modifier = Modifier,
            color = ExpressTheme.colors.surfaceNeutralAlternative
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) makes the label take all the width left in the row, which pushes the
            // payment chip to the right edge.
            Text(
                text = stringResource(com.lantevex.yassirfoodclient.R.string.tipping_confirmTipPaymentMethod),
                style = ExpressTheme.typography.Subtitles_Regular,
                color = ExpressTheme.colors.labelNeutralDefault,
                modifier = Modifier
                    .weight(1f),

                )
            PaymentMethodWidget(paymentMethod = paymentMethod, onSelectPaymentMethod)

        }
        Spacer(modifier = Modifier.height(16.dp))
        // The Box stacks the spinner over the button. Because the button's 16dp padding is equal
        // on every side, centring the spinner in the Box also centres it on the button.
        Box(contentAlignment = Alignment.TopStart) {
            // Disabling the button while processing stops onPayTip from firing again. The label is
            // blanked so the spinner does not overlap the text.
            RoundedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                enabled = !isPaymentProcessing,
                buttonColors = ButtonDefaults.buttonColors(
                    backgroundColor = ExpressTheme.colors.surfacePrimaryDefault,
                    disabledBackgroundColor = ExpressTheme.colors.surfaceNeutralAlternative
                ), onClick = onPayTip,
                textColor = ExpressTheme.colors.labelNeutralInverted,

                text =if(isPaymentProcessing)  "" else stringResource(com.lantevex.yassirfoodclient.R.string.order_tip_confirmTip_button)
            )

            // The spinner exists only during processing, so the button looks normal again as soon
            // as the flag clears.
            if (isPaymentProcessing) {
                // The Density receiver is needed so that toDp can turn the sp font size into dp.
                with(LocalDensity.current) {
                    // The spinner is sized from the Subtitles_Bold font size converted at the
                    // current density. For example, 16sp at a font scale of 1 gives 16dp. This
                    // keeps it in scale with the button text it replaces.
                    CircularProgressIndicator(
                        color = ExpressTheme.colors.labelNeutralDisabled,
                        modifier = Modifier
                            .size(ExpressTheme.typography.Subtitles_Bold.fontSize.value.sp.toDp() /*loaderSize*/)
                            .align(Alignment.Center),
                        strokeWidth = 2f.dp /*stroke*/
                    )
                }
            }
        }
    }
}
