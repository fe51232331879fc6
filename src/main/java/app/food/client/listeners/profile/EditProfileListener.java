/*
 * Handles the profile update reply for EditProfileActvity; the loading dialog is closed on both
 * outcomes. On status "1" the names and e-mail are read from the form's inputs at reply time, not
 * from the reply, then written onto the session user and saved. The server's message or errors
 * text is then shown as a snackbar.
 */
package app.food.client.listeners.profile;

import android.util.Log;

import com.lantevex.yassirfoodclient.activities.account.EditProfileActvity;

import org.json.JSONException;
import org.json.JSONObject;

import app.food.client.models.UserInfo;
import app.food.client.network.ApiRequest;

/**
 * Reply of the profile update: status "1" keeps the new names and e-mail in the session's user;
 * the server's message (or its reason for refusing) is shown in a dialog.
 */
public class EditProfileListener implements ApiRequest.ApiCallback {
    private final EditProfileActvity activity;

    public EditProfileListener(EditProfileActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        dismiss();
        try {
            JSONObject reply = new JSONObject(response);
            // get throws when "status" is absent, which lands in the log below; toString lets both
            // a number 1 and a string "1" match.
            if (reply.get("status").toString().equalsIgnoreCase("1")) {
                UserInfo user = activity.sessionManager.getUser();
                user.setUserName(activity.getTrimmedText(activity.firstNameInput));
                user.setLastName(activity.getTrimmedText(activity.lastNameInput));
                user.setEmail(activity.getTrimmedText(activity.emailInput));
                activity.sessionManager.saveUserInfo(user);
                EditProfileActvity.showSnackbars(activity, reply.get("message").toString());
            } else {
                EditProfileActvity.showSnackbars(activity, reply.get("errors").toString());
            }
        } catch (JSONException e) {
            Log.e("profile", "bad reply", e);
        }
    }

    @Override
    public void onError() {
        dismiss();
    }

    /**
     * progressDialog is checked for null because this listener reads it from the activity rather
     * than owning it.
     */
    private void dismiss() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
