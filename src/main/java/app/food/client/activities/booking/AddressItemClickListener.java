/*
 * Builds the cart-check request from the session's user and store, the device's UTC offset and the
 * tapped address, and posts it while a loading dialog is shown. Both callbacks close the dialog
 * first. A reply whose status is "1" has each field of its billing object copied into an extra of
 * the card screen it opens; any other status shows the reply's errors text and leaves the user on
 * the address list. The addresses list must be in the same order as the list's rows, because the
 * row position indexes it.
 */
package app.food.client.activities.booking;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.food.client.helpers.LoadingDialog;
import app.food.client.models.SavedAddress;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.bookingactivities.CardListActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.ChangeAddressActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An address picked for the delivery: the server checks the cart for it and gives its bill, which
 * goes on to the card screen as that screen's extras.
 */
public class AddressItemClickListener implements AdapterView.OnItemClickListener {
    private final ChangeAddressActivity activity;
    private final ArrayList<SavedAddress> addresses;

    public AddressItemClickListener(ChangeAddressActivity activity, ArrayList<SavedAddress> addresses) {
        this.activity = activity;
        this.addresses = addresses;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SavedAddress address = addresses.get(position);
        Calendar calendar = Calendar.getInstance();
        // Offset from UTC in minutes, daylight saving included: at UTC+1 with one hour of DST,
        // (3600000 + 3600000) / 60000 = 120.
        long offset = (calendar.get(Calendar.DST_OFFSET) + calendar.get(Calendar.ZONE_OFFSET)) / (60 * 1000);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", activity.sessionStore.getUser().getUserId());
        params.put("restaurant_id", activity.sessionStore.getRestaurant().id);
        // Sent as a decimal string, for example "120" or "-300".
        params.put("client_offset", offset + "");
        params.put("latitude", address.lat);
        params.put("longitude", address.lng);
        params.put("address_id", address.id);
        LoadingDialog progress = new LoadingDialog(activity);
        // Dismissed in both onSuccess and onError, so it goes away whether the request succeeds or
        // fails.
        progress.show();
        new ApiRequest(activity).sendRequest(activity.getString(R.string.BASE_URL) + activity.getString(R.string.RESTUARANT_CHECK_CART_URL),
                Request.Method.POST, params, new ApiRequest.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        progress.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // optString gives "" when status is missing, so a reply without it is
                            // treated as a failure.
                            if (!json.optString("status").equals("1")) {
                                AppUtils.showMessage(activity, json.optString("errors"));
                                return;
                            }
                            // getJSONObject throws when billing is absent; the catch below then
                            // logs it and no screen opens.
                            JSONObject billing = json.getJSONObject("billing");
                            Intent cards = new Intent(activity, CardListActivity.class);
                            for (Iterator<String> keys = billing.keys(); keys.hasNext(); ) {
                                String key = keys.next();
                                // getString coerces numbers and booleans to text, so the card
                                // screen receives every bill field as a String extra.
                                cards.putExtra(key, billing.getString(key));
                            }
                            activity.startActivity(cards);
                        } catch (JSONException e) {
                            // Only logged: the dialog is already closed and the user gets no
                            // message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        progress.dismiss();
                    }
                });
    }
}
