/*
 * Handles the addons reply for ProductAddOnsActivity. The loading dialog is dismissed first on
 * either path. Then status "1" turns the addons array into BasePack groups through
 * AddonsResponseHandler, stores them on the activity and has the list built from them; other
 * statuses show the errors text.
 */
package app.foodclient.core.screens.booking;

import app.food.client.activities.booking.AddonsResponseHandler;
import app.food.client.models.BasePack;
import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.activities.bookingactivities.ProductAddOnsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reply to the addons request: the groups become the screen's addonGroups (which its price
 * display reads) and are shown; a refusal is shown as a message.
 */
public class AddonsCallback implements ApiRequest.ApiCallback {
    private final ProductAddOnsActivity activity;

    public AddonsCallback(ProductAddOnsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        dismiss();
        try {
            JSONObject json = new JSONObject(response);
            // getString throws when status is missing, so such a reply ends in the catch with no
            // message, unlike the optString reads of the login callbacks.
            if (json.getString("status").equalsIgnoreCase("1")) {
                ArrayList<BasePack> groups = AddonsResponseHandler.parseGroups(json.getJSONArray("addons"));
                // The groups are stored before the list is built, so the price display reads the
                // same groups the list shows.
                activity.addonGroups = groups;
                ProductAddOnsActivity.setupAddonsList(activity, groups);
            } else {
                AppUtils.showMessage(activity, json.optString("errors"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        dismiss();
    }

    private void dismiss() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
