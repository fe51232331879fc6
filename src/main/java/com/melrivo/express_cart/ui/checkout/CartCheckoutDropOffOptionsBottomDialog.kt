/*
 * Shows a dismissible checkout bottom sheet in which the user picks a drop-off option for
 * delivery. The parameterless overload gets both view models from Hilt and passes them to the
 * second overload. That overload reads the sheet state, the sheet content stack, a coroutine scope
 * and the analytics interactor from composition locals. Picking an option logs an analytics event,
 * starts hiding the sheet and passes the chosen id to the cart view model.
 */
package com.melrivo.express_cart.ui.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.melrivo.android.chat.R
import com.melrivo.express_cart.ui.CartViewModel
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor
import com.melrivo.express_common.ui.common.CircleButton
import com.melrivo.express_common.ui.common.CommonBottomSheet
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.LocalCoroutineScope
import com.melrivo.express_common.ui.common.LocalExpressAnalytics
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.common.trackAnalyticEvent
import kotlinx.coroutines.launch
import com.melrivo.express_common.ui.ext.bottomShadow
import com.melrivo.express_common.ui.ext.pop

@Composable
fun CartCheckoutDropOffOptionsBottomDialog() {
    // hiltViewModel resolves against the nearest ViewModelStoreOwner, so other composables under
    // the same owner get these same instances.
    val model = hiltViewModel<CartCheckoutViewModel>()
    val cartModel = hiltViewModel<CartViewModel>()
    CartCheckoutDropOffOptionsBottomDialog(model, cartModel)
}

@Composable
fun CartCheckoutDropOffOptionsBottomDialog(model: CartCheckoutViewModel, cartModel: CartViewModel) {
    val context = LocalContext.current
    val scope = LocalCoroutineScope.current

    val state = LocalBottomSheetState.current
    val content = LocalBottomSheetContent.current
    val interactor: MelrivoExpressAnalyticsInteractor = LocalExpressAnalytics.current

    // Removes this sheet's entry from the bottom sheet stack once it collapses
    val onCollapsed by remember {
        // remember keeps one lambda across recompositions, so CommonBottomSheet always receives
        // the same onCollapsed, bound to the content captured on first composition.
        mutableStateOf<suspend () -> Unit>({ content.pop() })
    }

    CommonBottomSheet(
        dismissible = true,
        header = {
            Surface(
                modifier = Modifier.bottomShadow(0.08f),
                color = LocalExpressColors.current.surfaceNeutralDefault,
            ) {
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, top = 6.dp, bottom = 6.dp)
                        .height(56.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The back button only hides the sheet and leaves the delivery mode unchanged.
                    CircleButton(
                        icon = R.drawable.ic_arrow_left_line,
                        borderColor = LocalExpressColors.current.labelNeutralDefault,
                        onClick = {
                            scope.launch {
                                // hide is a suspend call, so it runs in the scope taken from
                                // LocalCoroutineScope rather than directly inside the click
                                // handler.
                                state.hide()
                            }
                        }
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(id = com.lantevex.yassirfoodclient.R.string.checkout_deliveryDetails),
                            color = LocalExpressColors.current.labelNeutralDefault,
                            style = LocalExpressTypography.current.Titles_Title3
                        )
                    }
                }
            }
        },
        onCollapsed = onCollapsed
    ) {
        // The callback receives the id of the chosen delivery mode.
        CartCheckoutDropOffOptions(model) { deliveryModeId: String ->
            trackAnalyticEvent(interactor, MelrivoExpressAnalyticsEvent.SCREEN_CHECKOUT_DROPOFF_OPTION)
            // launch returns at once, so the delivery mode change below starts without waiting for
            // the hide to finish.
            scope.launch {
                state.hide()
            }
            // Because this runs after the analytics call, the event is sent even if changing the
            // delivery mode fails.
            cartModel.changeDeliveryMode(deliveryModeId)
        }
    }
}
