/*
 * Parses the onboarding campaign reply and hands the result to the panel activity. Only status "1"
 * stores the campaign id and builds slides. The slides list is passed to setupSlides in every
 * case: empty when the status is not "1", and partial if parsing stops on a bad entry.
 */
package app.client.common.listeners;

import android.util.Log;

import com.lantevex.yassirfoodclient.activities.OnBoardingPanelActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.client.common.models.OnBoardingSlide;
import app.food.client.network.ApiRequest;

/** Reply of the campaign request: its id and slides go to the panel, which then shows them. */
public class OnBoardingCampaignListener implements ApiRequest.ApiCallback {
    private final OnBoardingPanelActivity activity;

    public OnBoardingCampaignListener(OnBoardingPanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ArrayList<OnBoardingSlide> slides = new ArrayList<>();
        try {
            JSONObject reply = new JSONObject(response);
            // The status may be a string or a number; toString makes both compare as text.
            if (reply.get("status").toString().equalsIgnoreCase("1")) {
                // The id is stored before any slide is read, so a later parse error still leaves
                // it set.
                activity.campaignId = reply.getString("campaign_id");
                JSONArray list = reply.getJSONArray("slides");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject entry = list.getJSONObject(i);
                    OnBoardingSlide slide = new OnBoardingSlide();
                    // getString throws when any of the four keys is missing. That ends the loop,
                    // and only the slides already added are kept.
                    slide.title = entry.getString("title");
                    slide.description = entry.getString("description");
                    slide.imageUrl = entry.getString("image");
                    slide.buttonTitle = entry.getString("button_title");
                    slides.add(slide);
                }
            }
        } catch (JSONException e) {
            Log.e("onboarding", "bad reply", e);
        }
        // Runs after the catch, so the panel is set up even after a parse error.
        activity.slides = slides;
        OnBoardingPanelActivity.setupSlides(activity, slides);
    }

    @Override
    public void onError() {
        // On a failed request the panel's slides are not set up at all.
        Log.e("onboarding", "campaign request failed");
    }
}
