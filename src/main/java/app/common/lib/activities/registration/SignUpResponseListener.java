/*
 * Completes a phone sign-up. The reply callback closes the loading dialog. On status 1 it finishes
 * any open MobileSignInActivity before signInAndOpenHome stores the user and switches to the home
 * screen; other statuses show the errors text. signInAndOpenHome is public and static and takes
 * any activity and SessionManager, so the same sign-in steps can run from another screen.
 */
package app.common.lib.activities.registration;

import android.app.Activity;
import android.content.Intent;

import app.food.client.models.UserInfo;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.login.MainPageActivity;
import com.lantevex.yassirfoodclient.activities.login.MobileSignInActivity;
import com.lantevex.yassirfoodclient.activities.registration.SignUpActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the sign-up with a verified phone number: the new user is signed in (saved in the
 * session with the session token) and the home screen opens; otherwise the server's error.
 */
public class SignUpResponseListener implements ApiRequest.ApiCallback {
    private final SignUpActivity activity;

    public SignUpResponseListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Runs before parsing, so the dialog closes even when the reply is malformed.
        dismissProgress();
        try {
            JSONObject reply = new JSONObject(response);
            // optString gives an empty string for a missing status, so that case falls to the
            // error branch instead of throwing.
            if ("1".equals(reply.optString("status"))) {
                if (MobileSignInActivity.instance != null) {
                    MobileSignInActivity.instance.finish();
                }
                signInAndOpenHome(activity, activity.utilityHelper, reply);
            } else {
                AppUtils.showMessage(activity, reply.optString("errors"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A status-1 sign-up reply: the new user is saved in the session with the session token, the
     * welcome screen closes and the home screen opens in place of the given screen.
     */
    public static void signInAndOpenHome(Activity activity, SessionManager session, JSONObject reply)
            throws JSONException {
        // Every field is read with get, so a missing key throws JSONException before saveUserInfo;
        // in that case the session is left untouched and no screen changes.
        UserInfo user = new UserInfo();
        user.setUserImage(reply.get("user_image").toString());
        user.setUserId(reply.get("user_id").toString());
        user.setUserName(reply.get("user_name").toString());
        user.setLastName(reply.get("last_name").toString());
        user.setEmail(reply.get("email").toString());
        user.setCountryCode(reply.get("country_code").toString());
        user.setPhoneNumber(reply.get("phone_number").toString());
        user.setReferralCode(reply.get("referal_code").toString());
        user.setReferredCode(reply.get("refered_code").toString());
        user.setCurrencyCode(reply.get("currency_code").toString());
        user.setCurrencySymbol(reply.get("currency_symbol").toString());
        user.setWalletAmount(reply.get("wallet_amount").toString());
        session.saveUserInfo(user);
        session.setLoggedIn(true);
        // The token goes through the session's editor and is written by commit; guest mode is
        // cleared only after the user, the logged-in flag and the token are stored.
        session.editor.putString("token", reply.get("token").toString());
        session.editor.commit();
        session.setGuestMode(false);
        // The welcome screen is finished so that going back from home does not lead to it.
        if (MainPageActivity.instance != null) {
            MainPageActivity.instance.finish();
        }
        activity.startActivity(new Intent(activity, HomeActivity.class));
        // The transition is set right after startActivity so it applies to this switch; finish
        // then removes the calling screen.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        activity.finish();
    }

    @Override
    public void onError() {
        dismissProgress();
    }

    private void dismissProgress() {
        // The null check covers replies that arrive when no dialog was ever created.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
