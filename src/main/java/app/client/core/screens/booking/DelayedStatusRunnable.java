package app.client.core.screens.booking;

import com.lantevex.yassirfoodclient.Volley.AppController;
import com.lantevex.yassirfoodclient.activities.bookingactivities.OrderStatusActivity;

import app.pay.sdk.PaySdk;

/** Run a moment after a failed e-payment: the payment sheet opens again for the same order. */
public class DelayedStatusRunnable implements Runnable {
    private final OrderStatusActivity activity;

    public DelayedStatusRunnable(OrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || PaySdk.instance == null) {
            return;
        }
        PaySdk.instance.startPayment(activity.getSupportFragmentManager(), AppController.getInstance().getPaymentConfig());
    }
}
