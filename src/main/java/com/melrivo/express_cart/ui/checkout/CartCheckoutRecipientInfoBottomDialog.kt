/*
 * Shows a bottom sheet for entering the recipient's name and phone number. It is shown while the
 * module-wide ShowCartCheckoutRecipientInfoBottomDialog flag is true. Confirming logs analytics,
 * stores the number and name through the view model, then dismisses the sheet. Changing the region
 * dismisses it and raises the phone-country sheet's flag. A dismiss request clears the flag and
 * updates the empty-field hint.
 */
package com.melrivo.express_cart.ui.checkout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.ui.common.CommonBottomDialog
import com.melrivo.express_common.ui.common.LocalCoroutineScope
import com.melrivo.express_common.ui.common.LocalExpressAnalytics
import com.melrivo.express_common.ui.common.trackAnalyticEvent
import com.lantevex.yassirfoodclient.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Module-wide Compose state, so writes from any composable trigger recomposition wherever it is
 * read; the dismiss request resets it to false.
 */
internal var ShowCartCheckoutRecipientInfoBottomDialog by mutableStateOf(false)

@Composable
internal fun CartCheckoutRecipientInfoBottomDialog(
    caller: RecipientInfoBottomDialogCaller,
) {
    // hiltViewModel resolves against the nearest ViewModelStoreOwner, so the sheet gets the same
    // CartCheckoutViewModel instance as other screens under that owner.
    val viewModel = hiltViewModel<CartCheckoutViewModel>()
    CartCheckoutRecipientInfoBottomDialog(viewModel, caller)
}

@Composable
internal fun CartCheckoutRecipientInfoBottomDialog(
    viewModel: CartCheckoutViewModel,
    caller: RecipientInfoBottomDialogCaller,
) {
    val analytics = LocalExpressAnalytics.current
    val scope = LocalCoroutineScope.current

    // On a dismiss request, showEmptyHint becomes true only when isFilled() is false, so closing
    // with empty fields leaves the hint shown.
    CommonBottomDialog(
        title = stringResource(R.string.checkout_deliveryDetails_recipientInfo),
        onDismissRequest = {
            viewModel._recipientInfoState.update { it.copy(showEmptyHint = !it.isFilled()) }
            ShowCartCheckoutRecipientInfoBottomDialog = false
        }
    ) { onDismiss ->

        CartCheckoutRecipientInfoBottomDialogContent(
            viewModel,
            onConfirmClick = { name, digitsNumber ->
                analytics.trackAnalyticEvent(MelrivoExpressAnalyticsEvent.SCREEN_CHECKOUT_PHONE_ADDING)
                viewModel.trackAnalyticEventForSomeoneElse(
                    when (caller) {
                        // The caller picks which confirmation event is logged.
                        RecipientInfoBottomDialogCaller.CHECKOUT_SCREEN -> MelrivoExpressAnalyticsEvent.OFSE_SCREEN_RECIPIENT_INFO_BACKDROP_CONFIRMATION_CLICKED
                        RecipientInfoBottomDialogCaller.ORDER_CONFIRMATION_SCREEN -> MelrivoExpressAnalyticsEvent.OFSE_ORDER_CONFIRMATION_RECIPIENT_INFO_BACKDROP_CONFIRMATION_CLICKED
                    }
                )
                viewModel.applyRecipientInfo(digitsNumber, name)
                scope.launch {
                    onDismiss()
                }
            },
            onChangeRegionClick = {
                scope.launch {
                    onDismiss()
                    // The flag is set after onDismiss() returns within the same coroutine, so the
                    // country sheet is raised only after this sheet's dismissal.
                    ShowCartCheckoutPhoneCountryBottomDialog = true
                }
            }
        )
    }

    // The Unit key runs this effect once each time the sheet enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.trackAnalyticEventForSomeoneElse(
            when (caller) {
                RecipientInfoBottomDialogCaller.CHECKOUT_SCREEN -> MelrivoExpressAnalyticsEvent.OFSE_SCREEN_RECIPIENT_INFO_BACKDROP
                RecipientInfoBottomDialogCaller.ORDER_CONFIRMATION_SCREEN -> MelrivoExpressAnalyticsEvent.OFSE_ORDER_CONFIRMATION_RECIPIENT_INFO_BACKDROP
            }
        )
    }
}
