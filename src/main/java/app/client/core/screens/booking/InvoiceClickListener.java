package app.client.core.screens.booking;

import android.content.Intent;
import android.view.View;

import com.lantevex.yassirfoodclient.activities.bookingactivities.OrderStatusActivity;

/**
 * "Invoice details": opens the order's details (named by class name: that screen is not in the
 * build yet, and is started only once declared).
 */
public class InvoiceClickListener implements View.OnClickListener {
    static final String ORDER_DETAIL = "com.lantevex.yassirfoodclient.activities.OrderDetailActivity";

    private final OrderStatusActivity activity;

    public InvoiceClickListener(OrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(activity, ORDER_DETAIL);
        intent.putExtra("selected_orderid", activity.orderId);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
