package b.w.b.e;

import com.lantevex.yassirfoodclient.RippleView;
import com.lantevex.yassirfoodclient.activities.OrderListActivity;

/** "Tap to try again" of the order history's no-internet view: loads the orders again. */
public class RetryRippleListener implements RippleView.OnRippleCompleteListener {
    private final OrderListActivity activity;

    public RetryRippleListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        activity.loadPastOrders();
    }
}
