package common.app.core.socket;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;

import com.lantevex.yassirfoodclient.activities.login.MainPageActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of LOGOUT_URL for a user the admin changed: once the server has signed the user out, the
 * session is cleared and the welcome screen opens in place of every screen.
 */
public class LogoutCallback implements ApiRequest.ApiCallback {
    private final Activity activity;

    public LogoutCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if (!"1".equals(new JSONObject(response).optString("status"))) {
                return;
            }
        } catch (JSONException e) {
            Log.e("logout", "bad reply", e);
            return;
        }
        new SessionManager(activity).clearUserData();
        activity.startActivity(new Intent(activity, MainPageActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    @Override
    public void onError() {
    }
}
