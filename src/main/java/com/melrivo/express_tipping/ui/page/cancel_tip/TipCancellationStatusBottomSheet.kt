/*
 * Shows the outcome of a tip cancellation in a bottom sheet: an icon, a title and a message, each
 * chosen by whether the state equals CancelTipSuccess. The amount string appears only in the
 * success message. The close button calls the back navigation and then clears the sheet content.
 * Two seconds after the sheet first composes, it hides itself.
 */
package com.melrivo.express_tipping.ui.page.cancel_tip

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melrivo.express_common.ui.common.CommonBottomSheet
import com.melrivo.express_common.ui.common.HtmlText
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

import com.lantevex.yassirfoodclient.R

import kotlinx.coroutines.delay

@Composable
fun TipCancellationStatusBottomSheet(
    navigationBack: () -> Unit,
    formattedTipAmount: String,
    cancellationUiState: CancelTipSheetUiState,
) {
    // Forwards all three arguments unchanged, so both entry points render the same sheet.
    TipCancellationStatusSheet(
        navigationBack = navigationBack,
        formattedTipAmount = formattedTipAmount,
        cancellationUiState = cancellationUiState,
    )
}

@Composable
fun TipCancellationStatusSheet(
    navigationBack: () -> Unit,
    formattedTipAmount: String,
    cancellationUiState: CancelTipSheetUiState,
) {
    // The composition locals are read here because the close lambda and the LaunchedEffect block
    // run outside composable scope, where .current cannot be called.
    val bag = LocalBottomSheetContent.current
    val state = LocalBottomSheetState.current
    // Only CancelTipSuccess counts as success, so any other state value shows the error icon and
    // texts.
    val isSuccess = cancellationUiState == CancelTipSheetUiState.CancelTipSuccess

    // In the close listener, navigationBack runs before bag.clear().
    CommonBottomSheet(
        hasCloseButton = true,
        onCloseButtonClickListener = {
            navigationBack()
            bag.clear()
        },
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val iconRes = if (isSuccess) {
                R.drawable.ic_express_tip_success
            } else {
                R.drawable.ic_express_cancel_tip_error
            }
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(150.dp),
            )

            val title = if (isSuccess) {
                stringResource(R.string.order_tip_cancelSuccessPopup_title)
            } else {
                stringResource(R.string.order_tip_cancelFailedPopup_title)
            }
            val typography = LocalExpressTypography.current
            val colors = LocalExpressColors.current
            HtmlText(
                text = title,
                modifier = Modifier.padding(bottom = 12.dp),
                color = colors.labelNeutralDefault,
                textAlign = TextAlign.Center,
                style = typography.Titles_Title3,
            )

            val message = if (isSuccess) {
                // formattedTipAmount is passed as the format argument of the success body, while
                // the failure body takes no argument and ignores it.
                stringResource(R.string.order_tip_cancelSuccessPopup_body, formattedTipAmount)
            } else {
                stringResource(R.string.order_tip_cancelFailedPopup_body)
            }
            HtmlText(
                text = message,
                color = colors.labelNeutralAlternative,
                textAlign = TextAlign.Center,
                style = typography.Subtitles_Regular,
            )

            // Vertical padding on an empty Spacer gives 10 dp above and below, so 20 dp of space
            // in total.
            Spacer(Modifier.padding(vertical = 10.dp))
        }
    }

    // Close the sheet automatically after two seconds
    LaunchedEffect(null) {
        // The constant key means the effect starts once and is not restarted on recomposition, but
        // it is cancelled if the sheet leaves composition before the delay ends.
        delay(2000)
        state.hide()
    }
}
