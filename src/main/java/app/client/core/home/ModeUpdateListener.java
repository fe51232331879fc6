/*
 * Logs the reply of the home screen's notification-mode update, recording its status and any
 * errors. Nothing on screen changes, and a failed request or unreadable body is only written to
 * the log.
 */
package app.client.core.home;

import android.util.Log;

import app.food.client.network.ApiRequest;

import com.lantevex.yassirfoodclient.activities.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply of the home screen's MODEUPDATE_URL request (the user's notification mode set to gcm). */
public class ModeUpdateListener implements ApiRequest.ApiCallback {
    private static final String TAG = ModeUpdateListener.class.getSimpleName();
    private final HomeActivity activity;

    public ModeUpdateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            // A missing status or errors key logs as an empty string, so only a body that is not
            // JSON reaches the catch.
            Log.d(TAG, "mode update status " + reply.optString("status") + " " + reply.optString("errors"));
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
