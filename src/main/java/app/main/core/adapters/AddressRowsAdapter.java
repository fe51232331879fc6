/*
 * Base list adapter that shows items of any type as item_address rows. A subclass only decides
 * which text goes in the heading and which in the line. getView reuses a recycled row when one is
 * offered, otherwise inflates a new one, and fills both texts from heading and line on every call.
 */
package app.main.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;

/** Rows of a heading and a line (layout item_address): the location search's addresses, the saved cards. */
public abstract class AddressRowsAdapter<T> extends BaseAdapter {
    private final Context activity;
    private final ArrayList<T> addresses;

    protected AddressRowsAdapter(Context activity, ArrayList<T> addresses) {
        this.activity = activity;
        this.addresses = addresses;
    }

    /**
     * Text for the row's upper view (item_address_TXT_type).
     */
    protected abstract String heading(T address);

    /**
     * Text for the row's lower view (item_address_TXT_line).
     */
    protected abstract String line(T address);

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public T getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_address, parent, false);
        T address = addresses.get(position);
        ((TextView) row.findViewById(R.id.item_address_TXT_type)).setText(heading(address));
        ((TextView) row.findViewById(R.id.item_address_TXT_line)).setText(line(address));
        return row;
    }
}
