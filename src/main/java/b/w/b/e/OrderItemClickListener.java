/*
 * Opens OrderDetailActivity for a tapped row of the order list, passing only the order's id as the
 * selected_orderid extra.
 */
package b.w.b.e;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import b.w.b.u.Order;

import com.lantevex.yassirfoodclient.activities.OrderDetailActivity;
import com.lantevex.yassirfoodclient.activities.OrderListActivity;

import java.util.ArrayList;

/** Tap on a past order: opens its details. */
public class OrderItemClickListener implements AdapterView.OnItemClickListener {
    private final OrderListActivity activity;
    private final ArrayList<Order> orders;

    @SuppressWarnings("unchecked")
    public OrderItemClickListener(OrderListActivity activity, ArrayList orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // position indexes the list given to the constructor, so that list must be the one the
        // adapter shows, in the same order. It is held by reference, so in-place refills of it are
        // seen here.
        intent.putExtra("selected_orderid", orders.get(position).orderId);
        activity.startActivity(intent);
    }
}
