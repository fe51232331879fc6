package app.foodclient.core.screens.booking;

import com.lantevex.yassirfoodclient.activities.bookingactivities.OrderPlaceActivity;

/** Run after the "order placed" pause: opens the order's status screen. */
public class DelayedOrderOpener implements Runnable {
    private final OrderPlaceActivity activity;

    public DelayedOrderOpener(OrderPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.openOrderStatus();
        }
    }
}
