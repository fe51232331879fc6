/*
 * Models each state of the tipping sheet as one case of a sealed interface, so a when over it must
 * cover every case: picking a tip, entering a custom one, paying, the success outcomes and the
 * payment error.
 */
package com.melrivo.express_tipping.ui.model

import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor
import com.melrivo.express_tipping.domain.model.Tip
import com.melrivo.express_tipping.ui.page.custom_tip.model.CustomTipCaption

internal sealed interface TippingSheetUiState {
    object Initial : TippingSheetUiState

    /**
     * A null selectedTip lets this state exist before any tip is chosen.
     */
    data class TipSelection(
        val predefinedTips: List<Tip.PredefinedTip>,
        val customTip: Tip.CustomTip,
        val selectedTip: Tip?,
        val currency: String,
    ) : TippingSheetUiState

    data class CustomTip(
        val customTip: String,
        val currency: String,
        val customTipCaption: CustomTipCaption,
        val isEditMode: Boolean,
        val isButtonEnabled: Boolean,
    ) : TippingSheetUiState

    data class TipPayment(
        val tipAmount: String,
        val paymentMethod: MelrivoExpressPaymentInteractor.PaymentMethodModel?,
        val isPaymentProcessing: Boolean,
    ) : TippingSheetUiState

    sealed interface Success : TippingSheetUiState {
        class TipSubmitted(tippingId: String) : Success
        /**
         * Unless a caller passes its own value, showDuration is 7000.
         */
        data class TipPaymentCompleted(
            val cancelDuration: Int,
            val showDuration: Long = 7000L,
            val tippingId: String,
        ) : Success

        /**
         * Holds no data, so one shared instance serves every zero-tip outcome.
         */
        object ZeroTipSelected : Success
    }

    object TipPaymentError : TippingSheetUiState
}
