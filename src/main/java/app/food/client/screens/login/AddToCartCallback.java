/*
 * Handles the reply to the guest-cart upload made after the password sign-in. Both outcomes close
 * the upload's dialog, null-safely. A status other than "1" shows the server's errors text; an
 * accepted upload does nothing further here. A reply that is not JSON is only logged.
 */
package app.food.client.screens.login;

import android.util.Log;

import app.food.client.helpers.LoadingDialog;
import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.activities.login.SignInActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the guest-cart upload made after the password sign-in: the upload's dialog closes and
 * a refusal shows the server's reason.
 */
public class AddToCartCallback implements ApiRequest.ApiCallback {
    private final SignInActivity activity;
    private final LoadingDialog progressDialog;

    public AddToCartCallback(SignInActivity activity, LoadingDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        dismissProgress();
        try {
            JSONObject reply = new JSONObject(response);
            // optString yields "" for a missing status, so such a reply counts as a refusal.
            if (!"1".equals(reply.optString("status"))) {
                // The message goes through the application context rather than the activity.
                AppUtils.showMessage(activity.getApplicationContext(), reply.optString("errors"));
            }
        } catch (JSONException e) {
            Log.e("AddToCartCallback", "reply", e);
        }
    }

    @Override
    public void onError() {
        dismissProgress();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
