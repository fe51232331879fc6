/*
 * Composables for the checkout body and its bottom dialogs. Each dialog shows while its top-level
 * mutableStateOf flag is true, and its buttons hand off by lowering their own flag before raising
 * the next one. An order moves from the confirm dialog to the progress dialog and then to the
 * result dialog, which may send it back to progress for another try. The dialogs each get a
 * CartCheckoutViewModel through hiltViewModel, and the body and the result dialog push and pop
 * pages on the LocalBottomSheetContent stack. The recipient form checks the phone and name before
 * it passes them on.
 */
package com.melrivo.express_cart.ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_cart.domain.models.ReceiptModel
import com.melrivo.express_cart.ui.CartViewModel
import com.melrivo.express_cart.ui.cart.Bill
import com.melrivo.express_cart.ui.checkout.model.CartCheckoutOrderState
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.ui.common.CommonBottomDialog
import com.melrivo.express_common.ui.common.CommonBottomSheet
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.LocalCoroutineScope
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.TextField
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.pop
import com.melrivo.express_common.ui.ext.push
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// The checkout's dialogs, shown while their flag is up (see CartCheckoutBottomDialogs).
internal var ShowCartCheckoutMissedAddressDetailsBottomDialog by mutableStateOf(false)
internal var ShowCartCheckoutAddressDetailsBottomDialog by mutableStateOf(false)
internal var ShowCartCheckoutConfirmBottomDialog by mutableStateOf(false)
/**
 * This flag is raised both by the confirm dialog and by the result dialog's retry, so each raise
 * runs CartCheckoutOrderProgress again.
 */
internal var ShowCartCheckoutOrderProgressBottomDialog by mutableStateOf(false)
internal var ShowCartCheckoutOrderResultBottomDialog by mutableStateOf(false)
internal var ShowCartCheckoutPhoneCountryBottomDialog by mutableStateOf(false)

/**
 * The checkout's body: delivery details (address, drop-off option, recipient), payment (method,
 * coupon), the order's bill and the order button. The button asks for the recipient's phone
 * first when it is missing.
 */
@Composable
fun CartCheckout(
    cartViewModel: CartViewModel,
    checkoutViewModel: CartCheckoutViewModel,
    onChangeAddress: () -> Unit,
    onOrderButtonClick: () -> Unit,
    onChangePaymentMethod: () -> Unit,
    onClickCupon: () -> Unit,
    onClickOnAddDeliveryMode: (Boolean) -> Unit,
    onClickOnOrderForSomeOne: () -> Unit,
    onTimeCompleted: () -> Unit,
) {
    // This is the bottom-sheet page stack; the drop-off options are pushed on top of the checkout
    // page rather than shown through a flag.
    val sheet = LocalBottomSheetContent.current
    val locale = LocalExpressLocale.current
    // observeAsState starts at null, so the bill stays null, and placeholders show, until the
    // LiveData delivers a Resource.Success.
    val receipt by cartViewModel.receipt.observeAsState()
    val forSomeoneElse by checkoutViewModel.isInOrderForSomeoneElseMode.collectAsState()
    // The recipient is read again at each click, so the order button always checks the latest
    // collected state.
    val recipient by checkoutViewModel.recipientInfo.collectAsState()
    // Above 640dp the column stops growing and scrolls instead.
    Column(
        Modifier
            .fillMaxWidth()
            .heightIn(max = 640.dp)
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        // The title only shows in for-someone-else mode, and tapping it calls
        // onClickOnOrderForSomeOne.
        if (forSomeoneElse) {
            Text(
                stringResource(R.string.orderForSomeoneElse_title),
                Modifier.padding(bottom = 8.dp).clickableSingle(onClick = onClickOnOrderForSomeOne),
                style = ExpressTheme.typography.Body_SemiBold,
                color = ExpressTheme.colors.labelFunctionalSecondary,
            )
        }
        CartCheckoutDeliveryDetails(
            cartModel = cartViewModel,
            model = checkoutViewModel,
            onAddress = onChangeAddress,
            navigateToHome = onTimeCompleted,
            onDeliveryOptions = { sheet.push { CartCheckoutDropOffOptionsBottomDialog() } },
            onChangeRecipientInfo = { onClickOnAddDeliveryMode(recipient.isFilled()) },
        )
        CartCheckoutPaymentDetails(cartViewModel, checkoutViewModel, onPaymentOptions = onChangePaymentMethod, onCoupon = onClickCupon)
        // The safe cast turns anything but a Success (null, loading or error) into a null bill.
        val bill = (receipt as? Resource.Success<ReceiptModel>)?.data
        if (bill != null) {
            Text(stringResource(R.string.checkout_orderSummary), style = ExpressTheme.typography.Titles_Title2)
            Bill(bill)
        } else {
            CartCheckoutOrderDetailsPlaceholders()
        }
        // With a bill the label becomes the button text, " · " and the total formatted by the
        // locale with two fraction digits; without one it is the bare label.
        Text(
            text = stringResource(R.string.checkout_order_button) +
                (bill?.let { " · " + locale.formatMoney(it.total, it.currency, 2) } ?: ""),
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .testTag("checkout_order")
                .background(ExpressTheme.colors.surfacePrimaryDefault, RoundedCornerShape(8.dp))
                .clickableSingle {
                    // The order only goes ahead when recipient.isFilled(); otherwise the order is
                    // not placed.
                    if (recipient.isFilled()) {
                        onOrderButtonClick()
                    } else {
                        checkoutViewModel.trackAnalyticEventForSomeoneElse(MelrivoExpressAnalyticsEvent.OFSE_SCREEN_CHECKOUT_RECIPIENT_INFO_MISSED)
                        // Setting showEmptyHint through the MutableStateFlow's update copies the
                        // current recipient state with only that field changed, which flags the
                        // missing info for the user.
                        checkoutViewModel._recipientInfoState.update { it.copy(showEmptyHint = true) }
                    }
                }
                .padding(14.dp),
            style = ExpressTheme.typography.Subtitles_Bold,
            color = ExpressTheme.colors.labelNeutralInverted,
        )
    }
}

/** The user's way to the confirm dialog's "order": the cart's store and what ordering means there. */
@Composable
fun CartCheckoutConfirmBottomDialog(total: Float) {
    // hiltViewModel returns the CartCheckoutViewModel scoped to the current ViewModelStoreOwner.
    val model = hiltViewModel<CartCheckoutViewModel>()
    val cart by model.cart.observeAsState()
    // The title is the given total formatted in the model's currency with two fraction digits.
    CommonBottomDialog(
        title = LocalExpressLocale.current.formatMoney(total, model.currency, 2),
        onDismissRequest = { ShowCartCheckoutConfirmBottomDialog = false },
    ) {
        // Confirming lowers this flag before raising the progress flag, so the two dialogs are
        // never both up from this path.
        CartCheckoutConfirm(
            shop = cart?.shop,
            onConfirm = {
                ShowCartCheckoutConfirmBottomDialog = false
                ShowCartCheckoutOrderProgressBottomDialog = true
            },
            onCancel = { ShowCartCheckoutConfirmBottomDialog = false },
        )
    }
}

/** Places the order (and has it paid online); then the result. */
@Composable
fun CartCheckoutOrderProgressBottomDialog() {
    val model = hiltViewModel<CartCheckoutViewModel>()
    // The state starts expanded and is handed to CartCheckoutOrderProgress, which receives it as
    // dialogExpanded.
    val expanded = remember { mutableStateOf(true) }
    // An empty title and a no-op dismiss mean the user can only leave through onSuccess or
    // onPaymentCanceled.
    CommonBottomDialog(title = "", onDismissRequest = {}) {
        // Success swaps this dialog for the result dialog; a canceled payment closes it and calls
        // resetOrder, leaving the user on the checkout.
        CartCheckoutOrderProgress(
            model = model,
            dialogExpanded = expanded,
            onSuccess = {
                ShowCartCheckoutOrderProgressBottomDialog = false
                ShowCartCheckoutOrderResultBottomDialog = true
            },
            onPaymentCanceled = {
                ShowCartCheckoutOrderProgressBottomDialog = false
                model.resetOrder()
            },
        )
    }
}

/**
 * The order placed (follow it, or home) or failed (try again, or stay). Leaving closes the
 * checkout down to the cart page, which goes on where the user chose.
 */
@Composable
fun CartCheckoutOrderResultBottomDialog(navigateHome: () -> Unit, navigateOrder: (String) -> Unit) {
    val model = hiltViewModel<CartCheckoutViewModel>()
    val progress by model.orderProgress.observeAsState()
    val order by model.order.observeAsState()
    val forSomeoneElse by model.isInOrderForSomeoneElseMode.collectAsState()
    val sheet = LocalBottomSheetContent.current
    // The second half of the orderProgress pair is the order state; until one arrives the function
    // returns early and no dialog is composed.
    val state = progress?.second ?: return
    // leave lowers the flag, calls resetOrder, pops pages until one is left, then navigates; with
    // three pages stacked it pops twice before then() runs.
    fun leave(then: () -> Unit) {
        ShowCartCheckoutOrderResultBottomDialog = false
        model.resetOrder()
        while (sheet.size > 1) sheet.pop()
        then()
    }
    // Dismissing only lowers the flag, without resetOrder or any popping.
    CommonBottomDialog(title = "", onDismissRequest = { ShowCartCheckoutOrderResultBottomDialog = false }) {
        CartCheckoutOrderResult(
            state = state,
            scheduled = order?.scheduled == true,
            isInOrderForSomeoneElseMode = forSomeoneElse,
            storeName = order?.storeName.orEmpty(),
            onConfirm = {
                val placed = order
                if (state is CartCheckoutOrderState.Success && placed != null) {
                    // A placed order goes to its own page by id, after the sheet is brought down
                    // to its first page.
                    leave { navigateOrder(placed.id) }
                } else {
                    // On failure, or a success with no order yet, confirming resets and raises the
                    // progress dialog again, which is a retry.
                    ShowCartCheckoutOrderResultBottomDialog = false
                    model.resetOrder()
                    ShowCartCheckoutOrderProgressBottomDialog = true
                }
            },
            onCancel = {
                if (state is CartCheckoutOrderState.Success) {
                    leave(navigateHome)
                } else {
                    ShowCartCheckoutOrderResultBottomDialog = false
                    model.resetOrder()
                }
            },
        )
    }
}

/** The drop-off option asks for the building, floor or door: on to their form. */
@Composable
fun CartCheckoutMissedAddressDetailsBottomDialog() {
    CommonBottomDialog(
        title = stringResource(R.string.checkout_missedAddressDetails_title),
        onDismissRequest = { ShowCartCheckoutMissedAddressDetailsBottomDialog = false },
    ) {
        Text(stringResource(R.string.checkout_missedAddressDetails_message), style = ExpressTheme.typography.Body_Regular)
        // The button replaces this dialog with the address details form.
        DialogButton(stringResource(R.string.checkout_missedAddressDetails_button)) {
            ShowCartCheckoutMissedAddressDetailsBottomDialog = false
            ShowCartCheckoutAddressDetailsBottomDialog = true
        }
    }
}

/**
 * Hosts the address details form; the form's done callback lowers this dialog's flag.
 */
@Composable
fun CartCheckoutAddressDetailsBottomDialog() {
    val model = hiltViewModel<CartCheckoutViewModel>()
    CommonBottomDialog(
        title = stringResource(R.string.checkout_deliveryDetail),
        onDismissRequest = { ShowCartCheckoutAddressDetailsBottomDialog = false },
    ) {
        CartCheckoutAddressDetails(model) { ShowCartCheckoutAddressDetailsBottomDialog = false }
    }
}

/** The calling codes the recipient's phone may have; picking one goes back to the recipient form. */
@Composable
fun CartCheckoutPhoneCountryBottomDialog() {
    val model = hiltViewModel<CartCheckoutViewModel>()
    // produceState starts with an empty list, so no rows show until phoneCountries returns and
    // sets value.
    val codes by produceState(emptyList<String>()) { value = model.phoneCountries() }
    CommonBottomDialog(
        title = stringResource(R.string.checkout_phoneCountry_title),
        onDismissRequest = { ShowCartCheckoutPhoneCountryBottomDialog = false },
    ) {
        // There is one tappable row per code, shown with a plus sign, so code "1" reads "+1".
        codes.forEach { code ->
            Text(
                "+$code",
                Modifier.fillMaxWidth().clickableSingle {
                    // The pick is stored on the model first, then this dialog swaps back to the
                    // recipient dialog.
                    model.selectPhoneCountry(code)
                    ShowCartCheckoutPhoneCountryBottomDialog = false
                    ShowCartCheckoutRecipientInfoBottomDialog = true
                }.padding(vertical = 12.dp),
                style = ExpressTheme.typography.Body_Regular,
            )
        }
    }
}

/**
 * The recipient's form: the name when ordering for someone else, the country code (a tap changes
 * it) and the phone number. A number that is not a phone number is refused: the form says so and
 * keeps what was there.
 */
@Composable
fun CartCheckoutRecipientInfoBottomDialogContent(
    viewModel: CartCheckoutViewModel,
    onConfirmClick: (name: String, digits: String) -> Unit,
    onChangeRegionClick: () -> Unit,
) {
    val state by viewModel.recipientInfo.collectAsState()
    // remember seeds both fields from the state only once, so later state changes do not overwrite
    // what the user has typed.
    val name = remember { mutableStateOf(TextFieldValue(state.name)) }
    val phone = remember { mutableStateOf(TextFieldValue(state.phoneNumber)) }
    // This starts false and is recomputed at each confirm tap.
    var refused by remember { mutableStateOf(false) }
    Column(Modifier.padding(top = 8.dp)) {
        // The name field only shows when the state asks for the receiver's name.
        if (state.showReceiverName) {
            TextField(label = stringResource(R.string.checkout_recipient_name), value = name)
        }
        Text(
            "+${state.countryCode}",
            Modifier.testTag("recipient_country").clickableSingle(onClick = onChangeRegionClick).padding(vertical = 12.dp),
            style = ExpressTheme.typography.Body_SemiBold,
        )
        TextField(
            label = stringResource(R.string.checkout_recipient_phone),
            value = phone,
            modifier = Modifier.testTag("recipient_phone"),
            keyboardType = KeyboardType.Phone,
        )
        // The same message shows whether the phone is invalid or a required name is blank.
        if (refused) {
            Text(
                stringResource(R.string.checkout_recipient_invalid_phone),
                style = ExpressTheme.typography.Caption_Regular,
                color = ExpressTheme.colors.labelFunctionalNegative,
            )
        }
        DialogButton(stringResource(R.string.checkout_recipient_confirm)) {
            // Whitespace is stripped before the check, so "555 12 34" becomes "5551234".
            val digits = phone.value.text.filterNot { it.isWhitespace() }
            // refused is true when the digits fail isValidPhoneNumber, or when a name is required
            // and blank; the fields keep their text either way.
            refused = !viewModel.isValidPhoneNumber(digits) || (state.showReceiverName && name.value.text.isBlank())
            // onConfirmClick gets the raw name and the stripped digits.
            if (!refused) onConfirmClick(name.value.text, digits)
        }
    }
}

/** What ordering for someone else means, on a page of its own. */
@Composable
fun OrderForSomeoneElseInfoBottomSheet() {
    val sheet = LocalBottomSheetContent.current
    val sheetState = LocalBottomSheetState.current
    val scope = LocalCoroutineScope.current
    CommonBottomSheet(
        title = stringResource(R.string.orderForSomeoneElse_title),
        onCollapsed = { sheet.pop() },
        hasCloseButton = true,
        onCloseButtonClickListener = { scope.launch { sheetState.hide() } },
    ) {
        Text(
            stringResource(R.string.orderForSomeoneElse_description),
            Modifier.padding(16.dp),
            style = ExpressTheme.typography.Body_Regular,
        )
    }
}

/**
 * A full-width filled button; clickableSingle sits between the outer and inner padding, so the
 * 16dp top gap is not tappable while the 14dp inset is.
 */
@Composable
internal fun DialogButton(text: String, onClick: () -> Unit) {
    Text(
        text,
        Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .background(ExpressTheme.colors.surfacePrimaryDefault, RoundedCornerShape(8.dp))
            .clickableSingle(onClick = onClick)
            .padding(14.dp),
        style = ExpressTheme.typography.Subtitles_Bold,
        color = ExpressTheme.colors.labelNeutralInverted,
    )
}
