package com.lantevex.yassirfoodclient.Volley;

import android.app.Application;

import app.pay.sdk.model.PaymentConfig;

/**
 * The app's Application as the older screens reach it: the running application.App, which
 * extends this class.
 */
public class AppController extends Application {
    private static AppController instance;
    /** The order the e-payment SDK is asked to take payment for. */
    private final PaymentConfig paymentConfig = new PaymentConfig();

    public static synchronized AppController getInstance() {
        return instance;
    }

    public PaymentConfig getPaymentConfig() {
        return paymentConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
