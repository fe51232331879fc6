package com.lantevex.yassirfoodclient.Volley;

import android.app.Application;

import com.melrivo.payment.models.PaymentSession;

/**
 * The app's Application as the older screens reach it: the running application.App, which
 * extends this class.
 */
public class AppController extends Application {
    private static AppController instance;
    /** The order the payment module (MelrivoPay) is asked to take payment for. */
    private final PaymentSession paymentConfig = new PaymentSession();

    public static synchronized AppController getInstance() {
        return instance;
    }

    public PaymentSession getPaymentConfig() {
        return paymentConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
