/*
 * Binds past orders to item_order rows in a ListView, showing restaurant, date, status and the
 * currency symbol before the total. A recycled row is reused when the list passes one, and every
 * text is set again on each call.
 */
package b.w.b.f;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import b.w.b.u.Order;

import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;

/**
 * The user's past orders: restaurant, date, status and amount.
 */
public class OrderAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Order> orders;

    /**
     * Takes a raw list so any ArrayList can be passed; its elements must be Order objects, or
     * reading a row throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public OrderAdapter(Context context, ArrayList orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Order getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        // For a symbol "$" and a total "12.50" the amount column reads "$ 12.50".
        Order order = orders.get(position);
        ((TextView) row.findViewById(R.id.item_order_TXT_restaurant)).setText(order.restaurantName);
        ((TextView) row.findViewById(R.id.item_order_TXT_date)).setText(order.orderDate);
        ((TextView) row.findViewById(R.id.item_order_TXT_status)).setText(order.status);
        ((TextView) row.findViewById(R.id.item_order_TXT_amount)).setText(order.currencySymbol + " " + order.totalAmount);
        return row;
    }
}
