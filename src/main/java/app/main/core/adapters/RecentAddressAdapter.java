package app.main.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.location.LocationSearchActivity;

import java.util.ArrayList;

import app.main.core.models.RecentAddress;

/** Rows of the location search's recent addresses: the address and its locality. */
public class RecentAddressAdapter extends BaseAdapter {
    private final LocationSearchActivity activity;
    private final ArrayList<RecentAddress> addresses;

    public RecentAddressAdapter(LocationSearchActivity activity, ArrayList<RecentAddress> addresses) {
        this.activity = activity;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public RecentAddress getItem(int position) {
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
        RecentAddress address = addresses.get(position);
        ((TextView) row.findViewById(R.id.item_address_TXT_type)).setText(address.locality);
        ((TextView) row.findViewById(R.id.item_address_TXT_line)).setText(address.address);
        return row;
    }
}
