/*
 * Shows recent addresses as item_address rows through AddressRowsAdapter, with the locality as the
 * heading and the full address as the line below it.
 */
package app.main.core.adapters;

import com.lantevex.yassirfoodclient.activities.location.LocationSearchActivity;

import java.util.ArrayList;

import app.main.core.models.RecentAddress;

/** Rows of the location search's recent addresses: the address and its locality. */
public class RecentAddressAdapter extends AddressRowsAdapter<RecentAddress> {

    public RecentAddressAdapter(LocationSearchActivity activity, ArrayList<RecentAddress> addresses) {
        super(activity, addresses);
    }

    @Override
    protected String heading(RecentAddress address) {
        return address.locality;
    }

    @Override
    protected String line(RecentAddress address) {
        return address.address;
    }
}
