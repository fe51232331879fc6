/*
 * Lists an order's food lines, one row per item. Each row shows the quantity and name through a
 * string resource and the line total formatted with two decimals after the item's currency symbol.
 * Rows are recycled through convertView, and every field is set again on each call.
 */
package app.client.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.client.common.models.FoodItem;

import com.lantevex.yassirfoodclient.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The food lines of an order on the order details screen: quantity and name, then the line total.
 */
public class OrderFoodAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<FoodItem> items;
    private final String itemTotal;

    @SuppressWarnings("unchecked")
    public OrderFoodAdapter(Context context, ArrayList items, String itemTotal) {
        this.context = context;
        this.items = items;
        this.itemTotal = itemTotal;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FoodItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. It is safe because both text views are overwritten
        // below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_order_food, parent, false);
        FoodItem item = items.get(position);
        ((TextView) row.findViewById(R.id.item_order_food_TXT_name))
                .setText(context.getString(R.string.order_detail_food_line, item.quantity, item.foodName));
        // A null or empty total counts as 0. Any other value must parse as a double, or a
        // NumberFormatException is thrown. For example, "12.5" becomes 12.5 and is shown as
        // "12.50".
        double total = item.totalPrice == null || item.totalPrice.isEmpty() ? 0 : Double.parseDouble(item.totalPrice);
        ((TextView) row.findViewById(R.id.item_order_food_TXT_price))
                .setText(item.currencySymbol + " " + new DecimalFormat("0.00").format(total));
        return row;
    }
}
