package app.client.core.screens.booking;

import com.lantevex.yassirfoodclient.Volley.AppController;
import com.lantevex.yassirfoodclient.activities.bookingactivities.OrderStatusActivity;
import com.melrivo.payment.MelrivoPay;

/** Run a moment after a failed e-payment: the payment sheet opens again for the same order. */
public class DelayedStatusRunnable implements Runnable {
    private final OrderStatusActivity activity;

    public DelayedStatusRunnable(OrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || MelrivoPay.INSTANCE == null) {
            return;
        }
        MelrivoPay.INSTANCE.startPayment(activity.getSupportFragmentManager(), AppController.getInstance().getPaymentConfig());
    }
}
