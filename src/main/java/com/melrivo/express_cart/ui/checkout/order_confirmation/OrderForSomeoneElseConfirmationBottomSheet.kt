/*
 * Shows who will receive an order placed for someone else and hands the confirm and cancel choices
 * to CartCheckoutConfirm. The recipient comes from the checkout view model's recipient state and
 * the shop from its cart. Each step is reported through trackAnalyticEventForSomeoneElse, which
 * sends nothing unless the order-for-someone-else mode is on. CartCheckoutBottomDialogs is
 * composed next to the sheet with the navigation callbacks and the total.
 */
package com.melrivo.express_cart.ui.checkout.order_confirmation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_cart.ui.checkout.CartCheckoutBottomDialogs
import com.melrivo.express_cart.ui.checkout.CartCheckoutConfirm
import com.melrivo.express_cart.ui.checkout.CartCheckoutViewModel
import com.melrivo.express_cart.ui.checkout.ShowCartCheckoutOrderProgressBottomDialog
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.ui.common.CommonBottomSheet
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.LocalCoroutineScope
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.ext.pop
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.launch

/**
 * Ordering for someone else: who receives the order, then the same confirmation as any order
 * (its progress and result dialogs on this page).
 */
@Composable
fun OrderForSomeoneElseConfirmationBottomSheet(navigateHome: () -> Unit, navigateOrder: (String) -> Unit, total: Float) {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so this sheet
    // shares recipient and cart state with other checkout composables under that owner.
    val model = hiltViewModel<CartCheckoutViewModel>()
    val cart by model.cart.observeAsState()
    val recipient by model.recipientInfo.collectAsState()
    val sheet = LocalBottomSheetContent.current
    val sheetState = LocalBottomSheetState.current
    val scope = LocalCoroutineScope.current
    // Keyed on Unit, so the confirmation event is sent once each time this composable enters
    // composition.
    LaunchedEffect(Unit) {
        model.trackAnalyticEventForSomeoneElse(MelrivoExpressAnalyticsEvent.OFSE_ORDER_CONFIRMATION)
    }
    CommonBottomSheet(title = stringResource(R.string.orderForSomeoneElse_title), onCollapsed = { sheet.pop() }) {
        Column(Modifier.padding(horizontal = 16.dp)) {
            Text(recipient.name, style = ExpressTheme.typography.Body_SemiBold)
            // With countryCode "44" and phoneNumber "7700900123" this reads "+44 7700900123"; an
            // empty code shows the bare number.
            Text(recipient.formattedPhoneNumber, style = ExpressTheme.typography.Caption_Regular)
        }
        // Confirming only records the event and raises the progress dialog flag; the order itself
        // is not placed here. Cancelling hides the sheet from the local scope.
        CartCheckoutConfirm(
            shop = cart?.shop,
            onConfirm = {
                model.trackAnalyticEventForSomeoneElse(MelrivoExpressAnalyticsEvent.OFSE_ORDER_CONFIRMATION_ORDER_REQUESTED)
                ShowCartCheckoutOrderProgressBottomDialog = true
            },
            onCancel = {
                model.trackAnalyticEventForSomeoneElse(MelrivoExpressAnalyticsEvent.OFSE_ORDER_CONFIRMATION_BACK)
                scope.launch { sheetState.hide() }
            },
        )
    }
    // Gets the same navigation callbacks and total the caller passed, and is composed at this
    // level rather than inside the sheet's content.
    CartCheckoutBottomDialogs(navigateHome, navigateOrder, total)
}
