/*
 * Renders a failure screen for a tip payment: an illustration, a centered title and body message,
 * then a filled retry button and an outlined close button, stacked in one column. The composable
 * holds no state and never retries or dismisses by itself; each button only invokes the lambda the
 * caller passed in. All colors and text styles come from the current theme locals, so the page
 * follows whichever palette and typography the surrounding theme provides.
 */
package com.melrivo.express_tipping.ui.page.tip_payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.RoundedButton
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.lantevex.yassirfoodclient.R

@Composable
fun TipPaymentErrorPage(onRetryPayment: () -> Unit, onClose: () -> Unit) {
  // Only horizontal centering is set, so the column's height fits its content; any vertical
  // placement is left to the caller's layout.
  Column(horizontalAlignment = Alignment.CenterHorizontally) {
    Spacer(Modifier.height(36.dp))
    // A null content description makes accessibility services skip the illustration; the title
    // below carries the message.
    Image(painter = painterResource(R.drawable.ic_express_tip_error), contentDescription = null)

    Spacer(Modifier.height(52.dp))
    Text(
      text = stringResource(R.string.order_tip_confirmTip_error_title),
      style = LocalExpressTypography.current.Titles_Title3,
      color = LocalExpressColors.current.labelNeutralDefault,
      textAlign = TextAlign.Center,
      modifier = Modifier.padding(horizontal = 16.dp)
    )

    Spacer(Modifier.height(8.dp))
    Text(
      text = stringResource(R.string.order_tip_confirmTip_error_body),
      style = LocalExpressTypography.current.Subtitles_Regular,
      color = LocalExpressColors.current.labelNeutralAlternative,
      textAlign = TextAlign.Center,
      modifier = Modifier.padding(horizontal = 16.dp)
    )

    // The retry button's padding(16.dp) applies on every side after fillMaxWidth. With the close
    // button's 4 dp top padding, the two buttons end up 20 dp apart.
    Spacer(Modifier.height(16.dp))
    RoundedButton(
      text = stringResource(R.string.order_tip_confirmTip_error_repeat_button),
      modifier = Modifier.fillMaxWidth().padding(16.dp),
      buttonColors =
        ButtonDefaults.buttonColors(
          backgroundColor = LocalExpressColors.current.surfacePrimaryDefault
        ),
      textColor = LocalExpressColors.current.labelNeutralInverted,
      onClick = onRetryPayment
    )
    // Padding comes before border in this chain, so the 2 dp outline is drawn inside the 16 dp
    // side margins and lines up with the retry button's edges.
    TextButton(
      modifier =
        Modifier.fillMaxWidth()
          .padding(horizontal = 16.dp, vertical = 4.dp)
          .border(
            width = 2.dp,
            color = LocalExpressColors.current.outlineLowAlternative,
            shape = RoundedCornerShape(8.dp),
          ),
      onClick = onClose,
      colors =
        ButtonDefaults.buttonColors(
          backgroundColor = LocalExpressColors.current.surfaceNeutralDefault
        )
    ) {
      Text(
        text = stringResource(R.string.order_tip_close_button),
        style = LocalExpressTypography.current.Subtitles_Bold,
        color = LocalExpressColors.current.labelNeutralDefault
      )
    }
  }
}
