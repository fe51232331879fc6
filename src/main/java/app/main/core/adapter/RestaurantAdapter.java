/*
 * Binds each Restaurant of the list it is given to an item_store row, reusing a recycled row when
 * the list view offers one. The second line shows the closed text when availability is "0", and
 * otherwise the rating and delivery time formatted into item_store_info. The adapter keeps a
 * reference to the caller's list, so changes to that list appear once the list view redraws.
 */
package app.main.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;

import app.shared.core.models.Restaurant;

/** Rows of the store list: name; rating and delivery time, or "closed". */
public class RestaurantAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Restaurant> restaurants;

    public RestaurantAdapter(Context context, ArrayList<Restaurant> restaurants) {
        this.context = context;
        this.restaurants = restaurants;
    }

    @Override
    public int getCount() {
        return restaurants.size();
    }

    @Override
    public Restaurant getItem(int position) {
        return restaurants.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list is reordered or rows are
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and both of its texts are set again below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_store, parent, false);
        Restaurant store = restaurants.get(position);
        ((TextView) row.findViewById(R.id.item_store_TXT_name)).setText(store.name);
        ((TextView) row.findViewById(R.id.item_store_TXT_info)).setText("0".equals(store.availability)
                ? context.getString(R.string.explore_store_closed)
                : context.getString(R.string.item_store_info, store.rating, store.storeTime));
        return row;
    }
}
