// Stands in for the in-house e-payment SDK (an older version of MelrivoPay) that the order status
// screen calls. There is no payment gateway here: startPayment keeps the order's configuration and
// opens nothing, so the listener is never told of a selected method or a completed payment.
package app.pay.sdk;

import androidx.fragment.app.FragmentManager;

import app.pay.sdk.model.PaymentConfig;

public class PaySdk {
    /** The stand-in needs no set-up: it is ready as soon as the app runs. */
    public static PaySdk instance = new PaySdk();

    public PaymentListener listener;
    public PaymentConfig lastConfig;

    public void startPayment(FragmentManager fragmentManager, PaymentConfig config) {
        lastConfig = config;
    }
}
