/*
 * Handles the reply that sends a verification code during a social sign-up. After the loading
 * dialog closes, a status of 1 opens OTPVerificationActivity with type social. The extras carry
 * the names and e-mail typed on the form, the phone details and code from the reply, and the
 * social id and type. Other statuses show the errors text, and a failed request only closes the
 * dialog.
 */
package app.common.lib.activities.registration;

import android.content.Intent;

import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.login.OTPVerificationActivity;
import com.lantevex.yassirfoodclient.activities.registration.SignUpActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the social sign-up's phone step: the code was sent, so the verification screen opens
 * with the social profile and the code (type social); otherwise the server's error.
 */
public class SocialSignUpResponseListener implements ApiRequest.ApiCallback {
    private final SignUpActivity activity;

    public SocialSignUpResponseListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        dismissProgress();
        try {
            JSONObject reply = new JSONObject(response);
            if ("1".equals(reply.optString("status"))) {
                Intent intent = new Intent(activity, OTPVerificationActivity.class);
                intent.putExtra("type", "social");
                // The names and e-mail are read from the fields when the reply arrives, so edits
                // made while the request ran are what get passed on.
                intent.putExtra("firstname", activity.getTrimmedText(activity.firstNameField));
                intent.putExtra("lastname", activity.getTrimmedText(activity.lastNameField));
                intent.putExtra("email", activity.getTrimmedText(activity.emailField));
                // The phone number and country code come from the reply, not the form; if any of
                // these keys is missing, get throws and the verification screen does not open.
                intent.putExtra("mobile", reply.get("phone_number").toString());
                intent.putExtra("countrycode", reply.get("country_code").toString());
                intent.putExtra("otpstatus", reply.get("otp_status").toString());
                intent.putExtra("otp", reply.get("otp").toString());
                intent.putExtra("socialid", activity.socialId);
                intent.putExtra("socialtype", activity.socialType);
                activity.startActivity(intent);
                // This screen is not finished, so going back from verification returns to the
                // form.
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            } else {
                AppUtils.showMessage(activity, reply.optString("errors"));
            }
        } catch (JSONException e) {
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
