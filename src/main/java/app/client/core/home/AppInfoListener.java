/*
 * Logs the reply of the app-info report the home screen sends, recording its status and any
 * errors. Nothing on screen changes, whether the request succeeds, fails or returns an unreadable
 * body.
 */
package app.client.core.home;

import android.util.Log;

import app.food.client.network.ApiRequest;

import com.lantevex.yassirfoodclient.activities.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply of the home screen's APP_INFO request (the device and app version reported for the user). */
public class AppInfoListener implements ApiRequest.ApiCallback {
    private static final String TAG = AppInfoListener.class.getSimpleName();
    private final HomeActivity activity;

    public AppInfoListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            // optString yields "" for a missing status or errors key, so the log line is written
            // either way.
            Log.d(TAG, "app info status " + reply.optString("status") + " " + reply.optString("errors"));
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
