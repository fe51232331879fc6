/*
 * Parses the saved-address reply into a list, records in the session whether home and work
 * addresses exist, stops the screen's loading indicators and hands the list to the screen. A
 * failed request only stops the indicators.
 */
package app.food.client.listeners.account;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.food.client.models.SavedAddress;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;

import com.lantevex.yassirfoodclient.activities.account.ManageAddressActivity;

/**
 * Reply of the saved-address list: with status "1" each entry of "address" becomes a SavedAddress,
 * and the session notes whether a home and a work address are among them (the address map offers
 * those tags only once); the screen then shows the list.
 */
public class AddressListResponseListener implements ApiRequest.ApiCallback {
    private final ManageAddressActivity activity;

    public AddressListResponseListener(ManageAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ArrayList<SavedAddress> addresses = new ArrayList<>();
        // Each flag becomes true on any entry of that type, compared ignoring case, and stays
        // true.
        boolean home = false, work = false;
        try {
            JSONObject object = new JSONObject(response);
            // Status is read as any JSON value and compared as text, so numeric 1 and string "1"
            // both match.
            if (object.get("status").toString().equalsIgnoreCase("1")) {
                JSONArray list = object.getJSONArray("address");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject entry = list.getJSONObject(i);
                    SavedAddress address = new SavedAddress();
                    address.id = entry.getString("_id");
                    address.line1 = entry.getString("line1");
                    address.type = entry.getString("type");
                    address.lat = entry.getString("lat");
                    address.lng = entry.getString("lng");
                    home |= address.type.equalsIgnoreCase("home");
                    work |= address.type.equalsIgnoreCase("work");
                    addresses.add(address);
                }
            }
        } catch (JSONException e) {
            // A malformed entry stops parsing; entries read before it are still shown and counted.
            Log.e("addresses", "bad reply", e);
        }
        // This runs on every reply that parses, so a reply without status "1", or an empty list,
        // clears both flags.
        activity.sessionManager.editor.putBoolean(SessionManager.KEY_HAS_HOME_ADDRESS, home)
                .putBoolean(SessionManager.KEY_HAS_WORK_ADDRESS, work).commit();
        // The dialog and the refresh spinner stop before the list is drawn.
        done();
        ManageAddressActivity.showAddresses(activity, addresses);
    }

    @Override
    public void onError() {
        done();
    }

    private void done() {
        // The dialog may be missing or hidden, as on a pull-to-refresh load, so it is checked
        // first.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.refreshLayout.finishRefresh();
    }
}
