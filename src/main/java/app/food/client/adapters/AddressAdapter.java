/*
 * Gives the shared row adapter each address's type as the heading and line1 as the line. Only the
 * constructor that takes the manage screen keeps an activity. With that activity set, every row
 * opens the add-address screen for editing with the address id, type and coordinates as extras.
 * With the Context constructor, no row listener is added here.
 */
package app.food.client.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lantevex.yassirfoodclient.activities.account.AddAddressActivity;
import com.lantevex.yassirfoodclient.activities.account.ManageAddressActivity;

import java.util.ArrayList;

import app.food.client.models.SavedAddress;
import app.main.core.adapters.AddressRowsAdapter;

/**
 * The saved addresses (tag and line). On the saved-addresses screen tapping one opens it on the
 * address map to change it; elsewhere (the checkout's address step) the list handles the tap.
 */
public class AddressAdapter extends AddressRowsAdapter<SavedAddress> {
    private final ManageAddressActivity activity;

    public AddressAdapter(ManageAddressActivity activity, ArrayList<SavedAddress> addresses) {
        super(activity, addresses);
        this.activity = activity;
    }

    public AddressAdapter(Context context, ArrayList<SavedAddress> addresses) {
        super(context, addresses);
        this.activity = null;
    }

    @Override
    protected String heading(SavedAddress address) {
        return address.type;
    }

    @Override
    protected String line(SavedAddress address) {
        return address.line1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        final SavedAddress address = getItem(position);
        // Null for the Context constructor; the rows are then left for the hosting list's item
        // listener.
        if (activity != null) {
            // A click listener on the row view takes the tap before the list's own item listener
            // would get it. The extra keys "addressid", "address_type", "latit" and "longi" must
            // match the names the opened screen reads.
            row.setOnClickListener(v -> activity.startActivity(new Intent(activity, AddAddressActivity.class)
                    .putExtra("addressid", address.id)
                    .putExtra("address_type", address.type)
                    .putExtra("latit", address.lat)
                    .putExtra("longi", address.lng)));
        }
        return row;
    }
}
