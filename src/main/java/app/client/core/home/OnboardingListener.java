package app.client.core.home;

import android.util.Log;

import app.food.client.network.ApiRequest;

import com.lantevex.yassirfoodclient.activities.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply of the home screen's ONBOARDING_Compaign request: the campaign for the user's country. */
public class OnboardingListener implements ApiRequest.ApiCallback {
    private static final String TAG = OnboardingListener.class.getSimpleName();
    private final HomeActivity activity;

    public OnboardingListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            Log.d(TAG, "onboarding status " + reply.optString("status") + ", campaign " + reply.optString("campaign_id"));
        } catch (JSONException e) {
            Log.e(TAG, "unreadable reply", e);
        }
    }

    @Override
    public void onError() {
        Log.e(TAG, "request failed");
    }
}
