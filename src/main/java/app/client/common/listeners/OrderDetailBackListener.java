/*
 * Closes the order details screen when its back arrow is clicked, returning to the screen below
 * without any confirmation.
 */
package app.client.common.listeners;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.OrderDetailActivity;

/** Back arrow of the order details screen: closes it. */
public class OrderDetailBackListener implements View.OnClickListener {
    /**
     * The screen that owns the arrow; it is finished on click.
     */
    private final OrderDetailActivity activity;

    public OrderDetailBackListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
