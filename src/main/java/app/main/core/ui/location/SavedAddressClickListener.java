/*
 * Handles a tap on a saved address: it broadcasts the address's lat, lng, first line and tag under
 * com.finish.savedeliverypage, limited to this app's package, then closes the location search. The
 * extras use the same keys as the recent-address and search-result taps, so a receiver reads all
 * three the same way. Here the type is the address's own tag, not the generic location label.
 */
package app.main.core.ui.location;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lantevex.yassirfoodclient.activities.location.LocationSearchActivity;

import java.util.ArrayList;

import app.food.client.models.SavedAddress;

/**
 * Tap on a saved address: it becomes the delivery place (broadcast com.finish.savedeliverypage with
 * its position, line and tag) and the screen closes.
 */
public class SavedAddressClickListener implements AdapterView.OnItemClickListener {
    private final LocationSearchActivity activity;
    private final ArrayList<SavedAddress> addresses;

    public SavedAddressClickListener(LocationSearchActivity activity, ArrayList<SavedAddress> addresses) {
        this.activity = activity;
        this.addresses = addresses;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SavedAddress address = addresses.get(position);
        Intent intent = new Intent();
        intent.setAction("com.finish.savedeliverypage");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("LATITUDE", address.lat);
        intent.putExtra("LONGITUDE", address.lng);
        intent.putExtra("LOCATION", address.line1);
        intent.putExtra("ADDRESSTYPE", address.type);
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
