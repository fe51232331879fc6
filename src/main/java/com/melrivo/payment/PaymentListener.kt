/*
 * Declares the callbacks the payment module uses to tell its host how method selection, payment,
 * top-up and validation ended. Every one has an empty default body, so a host overrides only those
 * it needs.
 */
package com.melrivo.payment

import com.melrivo.payment.models.PaymentSession

/**
 * What the payment module tells its host (MelrivoPay.paymentListener). Every callback does nothing
 * unless the host overrides it.
 */
interface PaymentListener {
    /**
     * The payment sheet calls this when the server's reply holds no methods. It dismisses itself
     * first.
     */
    fun onNoPaymentMethodAvailable() {}
    fun onWalletPaymentMethodSelectionCanceled() {}
    fun onPaymentCompleted(session: PaymentSession) {}
    fun onPaymentCanceled(session: PaymentSession) {}
    fun onPaymentFailure(session: PaymentSession?) {}
    fun onPaymentMethodSelectionCanceled() {}
    fun onPaymentCardAdded() {}
    fun onPaymentAddCardScreenDisplayed() {}
    fun onPaymentCardInfoAdded() {}
    fun onPaymentMethodSelected(session: PaymentSession) {}
    fun onPaymentMethodValidated(session: PaymentSession) {}
    fun onPaymentMethodValidationFailed(message: String) {}
    fun onTopUpPaymentMethodSelected(paymentSession: PaymentSession) {}
    fun onTopUpCompleted() {}
    fun onTopUpCanceled() {}
    fun onTopUpFailure() {}
    fun onAmountReservationSuccess() {}
    fun onAmountCaptureFailed(message: String) {}
    fun onManagementModeCompleted() {}
}
