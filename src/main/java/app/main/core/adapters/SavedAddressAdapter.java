package app.main.core.adapters;

import com.lantevex.yassirfoodclient.activities.location.LocationSearchActivity;

import java.util.ArrayList;

import app.food.client.models.SavedAddress;

/** Rows of the user's saved addresses: the tag (home, work, ...) and the address line. */
public class SavedAddressAdapter extends AddressRowsAdapter<SavedAddress> {

    public SavedAddressAdapter(LocationSearchActivity activity, ArrayList<SavedAddress> addresses) {
        super(activity, addresses);
    }

    @Override
    protected String heading(SavedAddress address) {
        return address.type;
    }

    @Override
    protected String line(SavedAddress address) {
        return address.line1;
    }
}
