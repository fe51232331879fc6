/*
 * Logs the reply of the app-update check the home screen sends, recording its status and the
 * version the server reports. No prompt or screen change follows from it, on success or on
 * failure.
 */
package app.client.core.home;

import android.util.Log;

import app.food.client.network.ApiRequest;

import com.lantevex.yassirfoodclient.activities.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply of the home screen's Check_App_Update request: the server's current app version. */
public class AppUpdateListener implements ApiRequest.ApiCallback {
    private static final String TAG = AppUpdateListener.class.getSimpleName();
    private final HomeActivity activity;

    public AppUpdateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            // A missing status or version key is logged as an empty string rather than failing.
            Log.d(TAG, "app update status " + reply.optString("status") + ", version " + reply.optString("version"));
        } catch (JSONException e) {
            Log.e(TAG, "unreadable reply", e);
        }
    }

    @Override
    public void onError() {
        // A failed check is only logged, and the home screen carries on as if there were no
        // update.
        Log.e(TAG, "request failed");
    }
}
