/*
 * Handles the password reset reply for ForgotPasswordActivity. The progress dialog is dismissed
 * first on success and failure alike. Then status "1" opens the success dialog with the server's
 * message, and any other status shows the errors field.
 */
package app.food.core.ui.login;

import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.activities.login.ForgotPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the password reset: on status 1 the success dialog, otherwise the server's error.
 */
public class OtpCallback implements ApiRequest.ApiCallback {
    private final ForgotPasswordActivity activity;

    public OtpCallback(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        dismissProgress();
        try {
            JSONObject reply = new JSONObject(response);
            // A missing status reads as an empty string through optString and falls to the error
            // branch.
            if ("1".equals(reply.optString("status"))) {
                ForgotPasswordActivity.showSuccessDialog(activity, reply.optString("message"));
            } else {
                AppUtils.showMessage(activity, reply.optString("errors"));
            }
        } catch (JSONException e) {
            // Reached only when the body is not a JSON object; the user then sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        dismissProgress();
    }

    private void dismissProgress() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
