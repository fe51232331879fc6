/*
 * Renders the cart checkout bottom sheet: a header with a back button, the checkout title and the
 * shop name, plus the CartCheckout content, whose callbacks decide what happens next. Dialog
 * visibility lives in top-level Show flags. The callbacks set a flag to true, and
 * CartCheckoutBottomDialogs, composed after the sheet, then renders the matching dialog on
 * recomposition. The order button chooses one path: the missed-address dialog, a pushed
 * order-for-someone-else sheet, the confirm dialog, or the progress dialog directly. The name of
 * the last dialog rendered is handed to LaunchTracing.
 */
package com.melrivo.express_cart.ui.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.melrivo.express_cart.R
import com.melrivo.express_cart.domain.models.DeliveryModeModel
import com.melrivo.express_cart.domain.models.ReceiptModel
import com.melrivo.express_cart.ui.CartViewModel
import com.melrivo.express_cart.ui.coupon.CartCouponBottomDialog
import com.melrivo.express_cart.ui.coupon.CartCouponSuccessBottomDialog
import com.melrivo.express_cart.ui.coupon.ShowCartCouponBottomDialog
import com.melrivo.express_cart.ui.coupon.ShowCartCouponSuccessBottomDialog
import com.melrivo.express_cart.ui.checkout.order_confirmation.OrderForSomeoneElseConfirmationBottomSheet
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.ui.common.CircleButton
import com.melrivo.express_common.ui.common.CommonBottomSheet
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.LocalCoroutineScope
import com.melrivo.express_common.ui.common.LocalExpressAnalytics
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.common.trackAnalyticEvent
import com.melrivo.express_common.utils.LaunchTracing
import com.melrivo.express_common.utils.optionalMutableMapOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.melrivo.express_common.ui.ext.bottomShadow
import com.melrivo.express_common.ui.ext.getFragmentManager
import com.melrivo.express_common.ui.ext.pop
import com.melrivo.express_common.ui.ext.push

/**
 * Checks every Show flag in a fixed order during composition and overwrites screenName for each
 * one that is set. If several flags are true at once, each of their dialogs is composed, but the
 * last one wins the name. For example, with both the coupon and phone-country flags set, the name
 * becomes "CartCheckoutPhoneCountryBottomDialog".
 */
@Composable
fun CartCheckoutBottomDialogs(
    navigateHome: () -> Unit,
    navigateOrder: (String) -> Unit,
    totalValue: Float
) {
    // Remembered so the value survives recomposition; when no flag is set it keeps the name of the
    // last dialog that was shown.
    val screenName =  remember { mutableStateOf("") }

    if (ShowCartCouponBottomDialog) {
        CartCouponBottomDialog()
        screenName.value = "CartCouponBottomDialog"
    }
    // This flag is nullable rather than boolean; its non-null value is passed straight into the
    // success dialog.
    ShowCartCouponSuccessBottomDialog?.let {
        CartCouponSuccessBottomDialog(it)
        screenName.value = "CartCouponSuccessBottomDialog"
    }

    if (ShowCartCheckoutMissedAddressDetailsBottomDialog) {
        CartCheckoutMissedAddressDetailsBottomDialog()
        screenName.value = "CartCheckoutMissedAddressDetailsBottomDialog"
    }

    if (ShowCartCheckoutAddressDetailsBottomDialog) {
        CartCheckoutAddressDetailsBottomDialog()
        screenName.value = "CartCheckoutAddressDetailsBottomDialog"
    }

    if (ShowCartCheckoutConfirmBottomDialog) {
        // totalValue is the receipt total computed by the caller, which falls back to 0f when the
        // receipt is not loaded.
        CartCheckoutConfirmBottomDialog(totalValue)
        screenName.value = "CartCheckoutConfirmBottomDialog"
    }

    if (ShowCartCheckoutOrderProgressBottomDialog) {
        CartCheckoutOrderProgressBottomDialog()
        screenName.value = "CartCheckoutOrderProgressBottomDialog"
    }

    if (ShowCartCheckoutOrderResultBottomDialog) {
        CartCheckoutOrderResultBottomDialog(navigateHome, navigateOrder)
        screenName.value = "CartCheckoutOrderResultBottomDialog"
    }

    if (ShowCartCheckoutRecipientInfoBottomDialog) {
        // The caller tag lets the recipient dialog know it was opened from the checkout screen.
        CartCheckoutRecipientInfoBottomDialog(RecipientInfoBottomDialogCaller.CHECKOUT_SCREEN)
        screenName.value = "CartCheckoutRecipientInfoBottomDialog"
    }

    if (ShowCartCheckoutPhoneCountryBottomDialog) {
        CartCheckoutPhoneCountryBottomDialog()
        screenName.value = "CartCheckoutPhoneCountryBottomDialog"
    }

    // Receives a lambda instead of the current string, so LaunchTracing can read screenName
    // whenever it invokes it.
    LaunchTracing{screenName.value }

}

/**
 * Obtains CartViewModel and CartCheckoutViewModel through Hilt, in the same order as the
 * parameters of the overload below.
 */
@Composable
fun CartCheckoutBottomSheet(navigateHome: () -> Unit, navigateOrder: (String) -> Unit) {
    CartCheckoutBottomSheet(hiltViewModel(), hiltViewModel(), navigateHome, navigateOrder)

}

@Composable
fun CartCheckoutBottomSheet(
    cartModel: CartViewModel,
    model: CartCheckoutViewModel,
    navigateHome: () -> Unit,
    navigateOrder: (String) -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = LocalCoroutineScope.current
    val bottomSheetState = LocalBottomSheetState.current
    val bottomSheetContent = LocalBottomSheetContent.current
    val analytics = LocalExpressAnalytics.current

    // Holds the onCollapsed handler in remembered state, defaulting to popping the current bottom
    // sheet content; nothing here replaces it.
    val onCollapsedState = remember { mutableStateOf<suspend () -> Unit>({ bottomSheetContent.pop() }) }

    // Collected as State so the order-button callback reads the latest value at click time through
    // .value.
    val isRecipientInfoEnable = model.isRecipientInfoEnable.collectAsState()
    val isOrderConfirmationEnable = cartModel.isOrderConfirmationEnabled.collectAsState()

    // Recomputed on each composition; any receipt state other than Success yields null, so total
    // becomes 0f.
    val receipt = cartModel.receipt.value as? Resource.Success<ReceiptModel>

    val total = receipt?.data?.total ?: 0f

    // Prefill the recipient name with the user's full name from the receipt
    LaunchedEffect(Unit) {
        // LaunchedEffect is keyed on Unit, so this runs once when the sheet enters composition. If
        // the receipt is not yet a Success then, the name is not prefilled when it loads later.
        if (cartModel.receipt.value is Resource.Success<ReceiptModel>) {
             (cartModel.receipt.value as? Resource.Success<ReceiptModel>)?.let {
                 val fullName= it.data.userFullName
                 // update copies the existing recipient state and replaces only the name, leaving
                 // every other field as it was.
                 model._recipientInfoState.update { state -> state.copy(name = fullName) }
             }
        }
    }

    // The sheet is dismissible; collapsing it runs the remembered onCollapsed handler.
    CommonBottomSheet(
        dismissible = true,
        header = {
            Surface(
                modifier = Modifier.bottomShadow(alpha = 0.08f),
                color = LocalExpressColors.current.surfaceNeutralDefault,
            ) {
                Row(
                    modifier = Modifier
                        .padding(vertical = 6.dp, horizontal = 16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircleButton(
                        icon = R.drawable.ic_arrow_left_line,
                        iconTint = LocalExpressColors.current.labelNeutralDefault,
                        onClick = {
                            coroutineScope.launch {
                                // hide is launched in the shared coroutine scope because it
                                // suspends while the sheet animates away.
                                bottomSheetState.hide()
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
                            text = stringResource(R.string.checkout_title),
                            color = LocalExpressColors.current.labelNeutralDefault,
                            style = LocalExpressTypography.current.Subtitles_Bold,
                        )
                        // Observes the cart LiveData; shows an empty string while the cart or its
                        // shop is null.
                        val shopName =
                            model.cart.observeAsState().value?.shop?.name ?: ""
                        Text(
                            text = shopName,
                            color = LocalExpressColors.current.labelNeutralAlternative,
                            style = LocalExpressTypography.current.Caption_Regular,
                        )
                    }
                }
            }
        },
        onCollapsed = onCollapsedState.value,
        content = {
            CartCheckout(
                cartViewModel = cartModel,
                checkoutViewModel = model,
                onChangeAddress = {
                    model.selectAddress()
                },
                onOrderButtonClick = {
                    val deliveryMode = model.deliveryOption.value as? DeliveryModeModel
                    val isAddressDetailsRequired =
                        deliveryMode?.addressDetailsRequired == true
                    val address = if (isAddressDetailsRequired) {
                        // The address is only inspected when the delivery mode requires address
                        // details; otherwise it stays null and the missing-details check is
                        // skipped.
                        model.selectedAddress.value
                    } else null
                    if (address != null && address.details.building.isBlank() && address.details.floor.isBlank() && address.details.door.isBlank()) {
                        // The branches are checked in order of precedence. The missing-details
                        // check applies when building, floor and door are all blank; if any one is
                        // filled, it falls through. Next comes the order-for-someone-else path,
                        // which needs both the mode and the feature flag. Then comes the confirm
                        // dialog. Only when none of these match does the order go straight to
                        // progress.
                        ShowCartCheckoutMissedAddressDetailsBottomDialog = true
                    } else if (model.isInOrderForSomeoneElseMode.value && isRecipientInfoEnable.value) {
                        bottomSheetContent.push {
                            // The receipt is read again inside the pushed content, so that sheet
                            // uses the total current when it composes rather than the captured
                            // total.
                            val currentReceipt = cartModel.receipt.value as? Resource.Success<ReceiptModel>
                            OrderForSomeoneElseConfirmationBottomSheet(navigateHome, navigateOrder, currentReceipt?.data?.total ?: 0f)
                        }
                    } else if (isOrderConfirmationEnable.value) {
                        // With order confirmation enabled, the confirm dialog is shown first and
                        // the purchase analytics event below is not sent from this callback.
                        ShowCartCheckoutConfirmBottomDialog = true
                    } else {
                        // The purchase-initiated event is sent only on the direct path. The order
                        // id is an empty string when no order exists yet, and store_type may be
                        // null if the cart has no shop.
                        trackAnalyticEvent(
                            analytics = analytics,
                            event = MelrivoExpressAnalyticsEvent.LMDCSS_AC_Purchase_Initiated,
                            data = optionalMutableMapOf(
                                "Melrivo_Currency" to model.currency.symbol,
                                "order_value" to total,
                                "store_type" to model.cart.value?.shop?.type,
                                "Melrivo_OrderId" to (model.order.value?.id ?: "")
                            )
                        )
                        // Goes to the progress dialog directly, skipping the confirm dialog.
                        ShowCartCheckoutOrderProgressBottomDialog = true
                    }
                },
                onChangePaymentMethod = {
                    trackAnalyticEvent(
                        analytics = analytics,
                        event = MelrivoExpressAnalyticsEvent.SCREEN_CHECKOUT_METHODE_PAYMENT_MODIFY_VIEW
                    )
                    context.getFragmentManager()?.let {  fm ->
                        model.payment.selectPaymentMethod(
                            fm, ""
                        )
                    }

                },
                onClickCupon = {
                    ShowCartCouponBottomDialog = true
                },
                onClickOnAddDeliveryMode = { hasRecipientInfo ->
                    trackAnalyticEvent(
                        analytics = analytics,
                        event = MelrivoExpressAnalyticsEvent.SCREEN_CHECKOUT_PHONE_MODIFY
                    )

                    model.startEditRecipientInfo(hasRecipientInfo)
                    ShowCartCheckoutRecipientInfoBottomDialog = true

                },
                onClickOnOrderForSomeOne = {
                    bottomSheetContent.push { OrderForSomeoneElseInfoBottomSheet() }

                },
                onTimeCompleted =navigateHome
            )
        }
    )
    // Composed after CommonBottomSheet with the same total, so any dialog whose flag the callbacks
    // above set appears on the next recomposition.
    CartCheckoutBottomDialogs(navigateHome, navigateOrder, total)
}
