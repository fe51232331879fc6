/*
 * Logs the reply of the country-info request the home screen sends to the e-payment server,
 * recording its status and country code. Nothing is stored or shown, so the country settings in
 * the reply are not applied here.
 */
package app.client.core.home;

import android.util.Log;

import app.food.client.network.ApiRequest;

import com.lantevex.yassirfoodclient.activities.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply of the home screen's CountryInfo request (e-payment server): the user's country settings. */
public class CountryInfoListener implements ApiRequest.ApiCallback {
    private static final String TAG = CountryInfoListener.class.getSimpleName();
    private final HomeActivity activity;

    public CountryInfoListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            // optString makes a missing status or country_code key log as "" instead of throwing.
            Log.d(TAG, "country info status " + reply.optString("status") + ", country " + reply.optString("country_code"));
        } catch (JSONException e) {
            Log.e(TAG, "unreadable reply", e);
        }
    }

    @Override
    public void onError() {
        // A failed request is only logged; it is not sent again.
        Log.e(TAG, "request failed");
    }
}
