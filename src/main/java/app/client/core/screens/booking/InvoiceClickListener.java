/*
 * Opens OrderDetailActivity for the order shown on the status screen.
 */
package app.client.core.screens.booking;

import android.content.Intent;
import android.view.View;

import com.lantevex.yassirfoodclient.activities.OrderDetailActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.OrderStatusActivity;

/**
 * "Invoice details": opens the order's details.
 */
public class InvoiceClickListener implements View.OnClickListener {
    private final OrderStatusActivity activity;

    public InvoiceClickListener(OrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // The order id is read from the activity when the button is tapped, not when the listener
        // is built.
        intent.putExtra("selected_orderid", activity.orderId);
        activity.startActivity(intent);
    }
}
