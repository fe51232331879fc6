package app.food.client.screens.login;

import app.common.lib.activities.registration.SignUpResponseListener;
import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.activities.login.OTPVerificationActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the social sign-up once the code is verified: the new user is signed in (saved in the
 * session with the session token) and the home screen opens; otherwise the server's error.
 */
public class SocialSubmitCallback implements ApiRequest.ApiCallback {
    private final OTPVerificationActivity activity;

    public SocialSubmitCallback(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        dismissProgress();
        try {
            JSONObject reply = new JSONObject(response);
            if ("1".equals(reply.optString("status"))) {
                SignUpResponseListener.signInAndOpenHome(activity, activity.session, reply);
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
