/*
 * Shows the confirmation screen after a tip payment succeeds: a centered column with an
 * illustration, a title and an HTML body that states cancelDuration. A one-shot effect then waits
 * showDuration milliseconds and calls onClose, so the caller decides what closing does.
 */
package com.melrivo.express_tipping.ui.page.tip_payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melrivo.express_common.ui.common.HtmlText
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.lantevex.yassirfoodclient.R

import kotlinx.coroutines.delay

/**
 * cancelDuration is only shown as text in the body. showDuration goes to delay, so it is in
 * milliseconds, and a zero or negative value closes the page at once.
 */
@Composable
fun TipPaymentSuccessPage(
    cancelDuration: Int,
    showDuration: Long,
    onClose: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.height(36.dp))
        // A null contentDescription makes accessibility services treat the image as decorative.
        Image(
            painter = painterResource(id = R.drawable.ic_express_tip_success),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(52.dp))

        Text(
            text = stringResource(id = R.string.order_tip_confirmTip_success_title),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = LocalExpressColors.current.labelNeutralDefault,
            textAlign = TextAlign.Center,
            style = LocalExpressTypography.current.Titles_Title3

        )

        Spacer(modifier = Modifier.height(8.dp))

        // cancelDuration fills the body string's format argument before HtmlText renders its
        // markup.
        HtmlText(
            text = stringResource(
                id = R.string.tipping_tipPaymentSuccess_body,
                cancelDuration
            ),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = LocalExpressColors.current.labelNeutralAlternative,
            textAlign = TextAlign.Center,
            style = LocalExpressTypography.current.Subtitles_Regular
        )

        Spacer(modifier = Modifier.height(36.dp))

    }
    // Closes the page once it has been shown for showDuration milliseconds
    LaunchedEffect(true) {
        // The constant key starts this once each time the page enters composition. If the page
        // leaves composition before the delay ends, the coroutine is cancelled and onClose is not
        // called.
        delay(showDuration)
        onClose()
    }

}
