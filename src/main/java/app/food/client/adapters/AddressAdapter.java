package app.food.client.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.account.AddAddressActivity;
import com.lantevex.yassirfoodclient.activities.account.ManageAddressActivity;

import java.util.ArrayList;

import app.food.client.models.SavedAddress;

/** The saved addresses (tag and line); tapping one opens it on the address map to change it. */
public class AddressAdapter extends BaseAdapter {
    private final ManageAddressActivity activity;
    private final ArrayList<SavedAddress> addresses;

    public AddressAdapter(ManageAddressActivity activity, ArrayList<SavedAddress> addresses) {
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
        final SavedAddress address = addresses.get(position);
        ((TextView) row.findViewById(R.id.item_address_TXT_type)).setText(address.type);
        ((TextView) row.findViewById(R.id.item_address_TXT_line)).setText(address.line1);
        row.setOnClickListener(v -> activity.startActivity(new Intent(activity, AddAddressActivity.class)
                .putExtra("addressid", address.id)
                .putExtra("address_type", address.type)
                .putExtra("latit", address.lat)
                .putExtra("longi", address.lng)));
        return row;
    }
}
