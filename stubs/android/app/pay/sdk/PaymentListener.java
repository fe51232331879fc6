// Stands in for the in-house e-payment SDK's listener (an older version of MelrivoPay's).
package app.pay.sdk;

import app.pay.sdk.model.PaymentMethod;

public interface PaymentListener {
    void onTopUpFailure(PaymentMethod result);

    void onTopUpCompleted(PaymentMethod result);

    void onPaymentFailure(PaymentMethod result);

    void onTopUpCanceled(PaymentMethod result);

    void onPaymentCanceled(PaymentMethod result);

    void onPaymentMethodReceived(String paymentMethod);

    void onPaymentIdReceived(String paymentId);

    void onTopUpPaymentMethodSelected(PaymentMethod paymentMethod);

    void onPaymentMethodSelected(PaymentMethod paymentMethod);

    void onPaymentCompleted(PaymentMethod paymentMethod);
}
