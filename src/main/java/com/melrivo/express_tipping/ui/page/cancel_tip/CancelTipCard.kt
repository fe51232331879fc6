/*
 * Shows a tip and, once it is confirmed, a cancel button for timeRemaining milliseconds; after
 * that the card hides itself. Cancelling asks the view model, hides the card, fills the shared
 * bottom sheet with the result page and then expands it. The sheet, its state and the coroutine
 * scope all come from composition locals supplied by the host screen.
 */
package com.melrivo.express_tipping.ui.page.cancel_tip

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.LocalCoroutineScope
import com.melrivo.express_common.ui.common.RoundedTextButton
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.ext.start
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The tip given on an order while it may still be cancelled (for [timeRemaining] ms): cancelling it
 * opens the cancellation's result in the bottom sheet, whose close calls [onDismiss].
 */
@Composable
fun CancelTipCard(
    tipId: String,
    formattedTipAmount: String,
    isTipConfirmed: Boolean,
    timeRemaining: Long,
    onDismiss: () -> Unit,
    model: CancelTipViewModel = hiltViewModel(),
) {
    // Keyed on tipId, so a different tip shows the card again.
    var cancelable by remember(tipId) { mutableStateOf(true) }
    // A new tipId or timeRemaining restarts the full wait. A timeRemaining of zero or less hides
    // the card at once, because delay returns immediately for non-positive times.
    LaunchedEffect(tipId, timeRemaining) {
        delay(timeRemaining)
        cancelable = false
    }
    // Returning early emits nothing, so the card leaves the layout.
    if (!cancelable) return
    val sheet = LocalBottomSheetContent.current
    val sheetState = LocalBottomSheetState.current
    val scope = LocalCoroutineScope.current
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            .border(1.dp, LocalExpressColors.current.outlineDefault, RoundedCornerShape(8.dp))
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(R.string.order_tip_cancel_body, formattedTipAmount),
            color = LocalExpressColors.current.labelNeutralDefault,
            style = LocalExpressTypography.current.Body_Regular,
        )
        // An unconfirmed tip shows only its text, with no cancel button.
        if (isTipConfirmed) {
            Spacer(Modifier.height(8.dp))
            RoundedTextButton(
                text = stringResource(R.string.order_tip_cancel_button),
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    scope.launch {
                        val result = model.cancelTip(tipId)
                        // Hidden whatever the result, so the cancel button cannot be pressed a
                        // second time.
                        cancelable = false
                        // The content is set before expand, so the sheet opens already showing the
                        // result.
                        sheet.start { TipCancellationStatusBottomSheet(onDismiss, formattedTipAmount, result) }
                        sheetState.expand()
                    }
                },
            )
        }
    }
}
