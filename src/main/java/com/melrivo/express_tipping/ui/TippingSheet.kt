/*
 * Shows one order's tipping flow in the express bottom sheet, picking a page from the
 * TippingViewModel's state flow. A launched effect starts the view model for the order id, and
 * each page's callbacks go back to the view model. Payment selection and payment also get the
 * fragment manager taken from the current context. A zero tip closes the sheet at once. Initial,
 * tip selection and submitted states show a title-sized placeholder.
 */
package com.melrivo.express_tipping.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.common.CommonBottomSheet
import com.melrivo.express_common.ui.common.TextPlaceholder
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.ext.getFragmentManager
import com.melrivo.express_tipping.ui.model.TippingSheetUiState
import com.melrivo.express_tipping.ui.page.custom_tip.CustomTipPage
import com.melrivo.express_tipping.ui.page.tip_payment.TipPaymentErrorPage
import com.melrivo.express_tipping.ui.page.tip_payment.TipPaymentPage
import com.melrivo.express_tipping.ui.page.tip_payment.TipPaymentSuccessPage

/**
 * Takes the view model from Hilt for the current owner and delegates to the overload below.
 */
@Composable
fun TippingSheet(orderId: String, onClose: () -> Unit) {
    TippingSheet(hiltViewModel(), orderId, onClose)
}

/** The express bottom sheet's tipping page for [orderId]: amount, payment, then success or error. */
@Composable
fun TippingSheet(model: TippingViewModel, orderId: String, onClose: () -> Unit) {
    // Keyed on orderId, so start runs on first composition and again only when the id changes, not
    // on every recomposition.
    LaunchedEffect(orderId) { model.start(orderId) }
    val state by model.state.collectAsState()
    // The fragment manager is read from the context on each recomposition and captured by the
    // payment lambdas.
    val fragmentManager = LocalContext.current.getFragmentManager()
    CommonBottomSheet(title = stringResource(R.string.tipping_title)) {
        when (val page = state) {
            is TippingSheetUiState.CustomTip -> CustomTipPage(
                customTip = page.customTip,
                currency = page.currency,
                customTipCaption = page.customTipCaption,
                isEditMode = page.isEditMode,
                isButtonEnabled = page.isButtonEnabled,
                onChangeCustomTipAmount = model::onChangeCustomTipAmount,
                onConfirmCustomTipAmount = model::onConfirmCustomTipAmount,
            )
            is TippingSheetUiState.TipPayment -> TipPaymentPage(
                tipAmount = page.tipAmount,
                paymentMethod = page.paymentMethod,
                isPaymentProcessing = page.isPaymentProcessing,
                onSelectPaymentMethod = { model.selectPaymentMethod(fragmentManager) },
                onPayTip = { model.payTip(fragmentManager) },
            )
            is TippingSheetUiState.Success.TipPaymentCompleted ->
                TipPaymentSuccessPage(page.cancelDuration, page.showDuration, onClose)
            // Nothing is drawn here. onClose runs in an effect keyed on the state, so it runs once
            // on entering that state rather than during composition.
            TippingSheetUiState.Success.ZeroTipSelected -> LaunchedEffect(page) { onClose() }
            // The error page offers two ways on: retrying the payment through the view model, or
            // closing the sheet.
            TippingSheetUiState.TipPaymentError -> TipPaymentErrorPage(model::retryPayment, onClose)
            // These three states share one placeholder in the large title style, padded 16 dp.
            TippingSheetUiState.Initial, is TippingSheetUiState.TipSelection, is TippingSheetUiState.Success.TipSubmitted ->
                TextPlaceholder(style = LocalExpressTypography.current.Titles_Large, modifier = Modifier.padding(16.dp))
        }
    }
}
