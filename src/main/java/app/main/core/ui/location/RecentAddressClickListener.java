/*
 * Handles a tap on a recent address by broadcasting it as the new delivery place, then closing the
 * location search. The broadcast stays within this app's package and carries the address's
 * coordinates and text as strings. Its type is the generic location label, because a RecentAddress
 * has no tag of its own.
 */
package app.main.core.ui.location;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.location.LocationSearchActivity;

import java.util.ArrayList;

import app.main.core.models.RecentAddress;

/**
 * Tap on a recent address: it becomes the delivery place (broadcast com.finish.savedeliverypage,
 * as a place picked from the search) and the screen closes.
 */
public class RecentAddressClickListener implements AdapterView.OnItemClickListener {
    private final LocationSearchActivity activity;
    private final ArrayList<RecentAddress> addresses;

    public RecentAddressClickListener(LocationSearchActivity activity, ArrayList<RecentAddress> addresses) {
        this.activity = activity;
        this.addresses = addresses;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecentAddress address = addresses.get(position);
        Intent intent = new Intent();
        intent.setAction("com.finish.savedeliverypage");
        // setPackage limits delivery to this app's receivers for com.finish.savedeliverypage.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("LATITUDE", address.latitude);
        intent.putExtra("LONGITUDE", address.longitude);
        intent.putExtra("LOCATION", address.address);
        intent.putExtra("ADDRESSTYPE", activity.getString(R.string.location));
        activity.sendBroadcast(intent);
        // finish runs after sendBroadcast, so the broadcast is already sent when the screen
        // closes.
        activity.finish();
    }
}
