package app.main.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.location.LocationSearchActivity;

import java.util.ArrayList;

import app.food.client.models.SavedAddress;

/** Rows of the user's saved addresses: the tag (home, work, ...) and the address line. */
public class SavedAddressAdapter extends BaseAdapter {
    private final LocationSearchActivity activity;
    private final ArrayList<SavedAddress> addresses;

    public SavedAddressAdapter(LocationSearchActivity activity, ArrayList<SavedAddress> addresses) {
        this.activity = activity;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public SavedAddress getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_address, parent, false);
        SavedAddress address = addresses.get(position);
        ((TextView) row.findViewById(R.id.item_address_TXT_type)).setText(address.type);
        ((TextView) row.findViewById(R.id.item_address_TXT_line)).setText(address.line1);
        return row;
    }
}
