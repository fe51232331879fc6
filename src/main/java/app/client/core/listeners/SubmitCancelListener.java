/*
 * Handles the server's reply to an order cancellation. Every reply closes the loading dialog. A
 * status of 1 shows the server's message, turns order tracking off in preferences and returns to
 * the home screen. Any other status shows the errors text, and a failed request only closes the
 * dialog.
 */
package app.client.core.listeners;

import android.content.Intent;

import com.lantevex.yassirfoodclient.activities.CancelReasonActivity;
import com.lantevex.yassirfoodclient.activities.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

/**
 * Reply of the order cancellation: once the server has cancelled the order, the order is no
 * longer followed and the user is taken home; otherwise the server's error is shown.
 */
public class SubmitCancelListener implements ApiRequest.ApiCallback {
    private final CancelReasonActivity activity;

    public SubmitCancelListener(CancelReasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        try {
            JSONObject object = new JSONObject(response);
            if (!object.get("status").toString().equals("1")) {
                AppUtils.showMessage(activity, object.optString("errors"));
                return;
            }
            AppUtils.showMessage(activity, object.optString("message"));
            // Cleared before the home screen is started, so the flag is already off when
            // HomeActivity comes forward.
            activity.preferences.setOrderTracking(false);
            Intent intent = new Intent(activity, HomeActivity.class);
            // REORDER_TO_FRONT brings an existing HomeActivity forward instead of stacking a new
            // one; finish then removes the cancel screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        // No message is shown on failure; the user stays on the reasons list and can tap again.
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
    }
}
