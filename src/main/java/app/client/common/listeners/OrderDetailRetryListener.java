package app.client.common.listeners;

import com.lantevex.yassirfoodclient.RippleView;
import com.lantevex.yassirfoodclient.activities.OrderDetailActivity;

/** "Tap to try again" of the order details screen's no-internet view: loads the order again. */
public class OrderDetailRetryListener implements RippleView.OnRippleCompleteListener {
    private final OrderDetailActivity activity;

    public OrderDetailRetryListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        activity.loadOrderDetails();
    }
}
