/*
 * Handles the resend-code reply; both outcomes close the activity's loading dialog. On status "1"
 * the new code and its mode replace activity.otp and activity.otpStatus, which the screen checks
 * entries against. The four cells are then filled or cleared. Otherwise the server's errors text
 * is shown. The members are package-visible so SocialSignupCallback, which extends this class,
 * handles its reply the same way.
 */
package app.food.client.screens.login;

import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.login.OTPVerificationActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of "resend code": the new code replaces the one the screen compares with (and fills the
 * cells in when the server runs in development mode), otherwise the server's error.
 */
public class ResendCodeCallback implements ApiRequest.ApiCallback {
    final OTPVerificationActivity activity;

    public ResendCodeCallback(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        dismissProgress();
        try {
            JSONObject reply = new JSONObject(response);
            if ("1".equals(reply.optString("status"))) {
                // get throws when "otp" is absent; otpStatus is then not updated, and the error is
                // only printed.
                activity.otp = reply.get("otp").toString();
                activity.otpStatus = reply.get("otp_status").toString();
                if (activity.otpStatus.equalsIgnoreCase("development")) {
                    // Splits the code across the cells one character each, so "4821" puts 4, 8, 2
                    // and 1 in cells one to four. A code shorter than four characters throws an
                    // exception that the JSON catch below does not handle.
                    activity.otpDigit1.setText("" + activity.otp.charAt(0));
                    activity.otpDigit2.setText("" + activity.otp.charAt(1));
                    activity.otpDigit3.setText("" + activity.otp.charAt(2));
                    activity.otpDigit4.setText("" + activity.otp.charAt(3));
                } else {
                    // Outside development mode, old digits are removed so the user types the new
                    // code.
                    activity.otpDigit1.setText("");
                    activity.otpDigit2.setText("");
                    activity.otpDigit3.setText("");
                    activity.otpDigit4.setText("");
                }
                AppUtils.showMessage(activity, activity.getString(R.string.otp_code_sent));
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

    /**
     * Package-visible so the subclass shares it.
     */
    void dismissProgress() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
