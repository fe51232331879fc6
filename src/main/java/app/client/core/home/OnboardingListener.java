package app.client.core.home;

import android.content.Intent;
import android.util.Log;

import app.food.client.network.ApiRequest;

import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.OnBoardingPanelActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the home screen's ONBOARDING_Compaign request: the campaign for the user's country.
 * A campaign with slides whose id differs from the one the panel stored (CompaignID, written when
 * the user finishes or skips it) opens the onboarding panel.
 */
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
            String campaignId = reply.optString("campaign_id");
            JSONArray slides = reply.optJSONArray("slides");
            if (reply.optString("status").equals("1") && slides != null && slides.length() > 0
                    && !campaignId.equals(activity.getSessionManager().preferences.getString("CompaignID", ""))) {
                activity.startActivity(new Intent(activity, OnBoardingPanelActivity.class));
            }
        } catch (JSONException e) {
            Log.e(TAG, "unreadable reply", e);
        }
    }

    @Override
    public void onError() {
        Log.e(TAG, "request failed");
    }
}
