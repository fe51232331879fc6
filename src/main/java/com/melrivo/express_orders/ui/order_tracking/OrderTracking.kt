/*
 * Builds the order tracking screen from two composables. The outer one takes the bottom sheet
 * content, its state and a coroutine scope from composition locals, and gets the view model with
 * hiltViewModel. It passes the inner one an onComplete that loads a TippingSheet into the sheet
 * and expands it. When the tipping sheet finishes, it hides the sheet, clears its content and
 * calls openOrders. The inner one draws a header with the order id. It then draws a body chosen
 * from the latest polled state: the delivered card, the payment error card, a placeholder, or a
 * title and message.
 */
package com.melrivo.express_orders.ui.order_tracking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.CircleButton
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.LocalCoroutineScope
import com.melrivo.express_common.ui.common.TextPlaceholder
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.ext.getFragmentManager
import com.melrivo.express_common.ui.ext.start
import com.melrivo.express_orders.domain.models.OrderState
import com.melrivo.express_orders.ui.common.toTitleDesc
import com.melrivo.express_tipping.ui.TippingSheet
import kotlinx.coroutines.launch

/**
 * The tracking screen of the express host; completing a delivered order opens the tipping sheet,
 * after which [openOrders] shows the orders.
 */
@Composable
fun OrderTracking(navigateBack: () -> Unit, openOrders: () -> Unit) {
    // All three locals must be provided by the express host for this screen to compose.
    val sheet = LocalBottomSheetContent.current
    val sheetState = LocalBottomSheetState.current
    val scope = LocalCoroutineScope.current
    OrderTracking(hiltViewModel(), navigateBack) { orderId ->
        sheet.start {
            TippingSheet(orderId) {
                // hide is a suspend call, so it is launched. clear and openOrders then run at
                // once, without waiting for the hide to finish.
                scope.launch { sheetState.hide() }
                sheet.clear()
                openOrders()
            }
        }
        // expand runs after sheet.start, so the sheet opens with the tipping content already in
        // place.
        scope.launch { sheetState.expand() }
    }
}

/**
 * Where the order stands: its state's title and message; once delivered the delivered card
 * (complete, receipt), while its online payment is pending the payment-error card (another method,
 * cancel).
 */
@Composable
fun OrderTracking(model: OrderTrackingViewModel, navigateBack: () -> Unit, onComplete: (orderId: String) -> Unit) {
    // Each poll result recomposes the screen through this state.
    val state by model.state.collectAsState()
    val context = LocalContext.current
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.statusBarsPadding().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The back arrow icon comes from the chat module's resources.
            CircleButton(Modifier, com.melrivo.android.chat.R.drawable.ic_arrow_left_line, action = navigateBack)
            Spacer(Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.tracking_title, model.orderId),
                color = LocalExpressColors.current.labelNeutralDefault,
                style = LocalExpressTypography.current.Subtitles_Bold,
            )
        }
        // current is null while loading and after a failed poll, and both cases show the
        // placeholder.
        when (val current = (state as? Resource.Success)?.data) {
            // Inside the Column, weight(1f) gives the delivered card all the height left under the
            // header.
            OrderState.DELIVERED -> OrderDeliveredCard(model, { onComplete(model.orderId) }, model::downloadReceipt, Modifier.fillMaxWidth().weight(1f))
            OrderState.EPAY_PENDING -> OrderPaymentErrorCard(
                onChangePaymentMethod = { context.getFragmentManager()?.let(model::changePaymentMethod) },
                onCancelOrder = model::cancelOrder,
                modifier = Modifier.fillMaxWidth(),
            )
            // The placeholder is sized like the Titles_Title3 title that replaces it.
            null -> TextPlaceholder(style = LocalExpressTypography.current.Titles_Title3, modifier = Modifier.padding(16.dp))
            else -> {
                // Every other state, including the cancelled ones and UNKNOWN, shows the title and
                // message pair from toTitleDesc.
                val (title, message) = current.toTitleDesc()
                Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(title, color = LocalExpressColors.current.labelNeutralDefault, style = LocalExpressTypography.current.Titles_Title3)
                    Spacer(Modifier.height(8.dp))
                    Text(
                        message,
                        color = LocalExpressColors.current.labelNeutralAlternative,
                        style = LocalExpressTypography.current.Subtitles_Regular,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
