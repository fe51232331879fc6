/*
 * Handles the server reply of the forgot-password e-mail step for ForgotEmailActivity. Both the
 * success and error paths first dismiss the activity's progress dialog. A reply whose status is
 * the string "1" opens the success dialog with the reply's message, email and mode_otp; any other
 * status shows the errors text.
 */
package app.food.core.ui.login;

import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.activities.login.ForgotEmailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the forgotten-password e-mail step: on status 1 the success dialog (which leads to the
 * code + new password screen), otherwise the server's error.
 */
public class ForgotEmailCallback implements ApiRequest.ApiCallback {
    private final ForgotEmailActivity activity;

    public ForgotEmailCallback(ForgotEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        dismissProgress();
        try {
            JSONObject reply = new JSONObject(response);
            // optString returns an empty string when status is missing, so such a reply falls to
            // the error branch.
            if ("1".equals(reply.optString("status"))) {
                ForgotEmailActivity.showSuccessDialog(activity, reply.optString("message"),
                        reply.optString("email"), reply.optString("mode_otp"));
            } else {
                AppUtils.showMessage(activity, reply.optString("errors"));
            }
        } catch (JSONException e) {
            // Only a body that is not a JSON object lands here, since optString does not throw;
            // the progress dialog is already gone and nothing is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        dismissProgress();
    }

    private void dismissProgress() {
        // Checks both null and isShowing, so the helper can run on either path without dismissing
        // a dialog that is not up.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
