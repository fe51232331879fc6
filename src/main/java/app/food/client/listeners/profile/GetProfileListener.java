/*
 * Fills the edit-profile form from the profile reply once the loading dialog is closed. Each field
 * is read with getString, so a missing key throws part way through, leaving the earlier inputs
 * filled, and is logged. The photo loads asynchronously through Picasso into the screen's image
 * view.
 */
package app.food.client.listeners.profile;

import android.util.Log;

import com.lantevex.yassirfoodclient.activities.account.EditProfileActvity;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import app.food.client.helpers.LoadingDialog;
import app.food.client.network.ApiRequest;

/** Reply of the profile request: status "1" fills the form (names, e-mail, number, country, photo). */
public class GetProfileListener implements ApiRequest.ApiCallback {
    private final EditProfileActvity activity;
    private final LoadingDialog dialog;

    public GetProfileListener(EditProfileActvity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        dismiss();
        try {
            JSONObject reply = new JSONObject(response);
            // A refusal shows the errors text and leaves the form as it was.
            if (!reply.get("status").toString().equalsIgnoreCase("1")) {
                EditProfileActvity.showSnackbars(activity, reply.get("errors").toString());
                return;
            }
            activity.firstNameInput.setText(reply.getString("first_name"));
            activity.lastNameInput.setText(reply.getString("last_name"));
            activity.emailInput.setText(reply.getString("email"));
            activity.mobileInput.setText(reply.getString("phone_number"));
            // The code is shown with a leading plus, so "213" appears as "+213".
            activity.countryText.setText("+" + reply.getString("country_code"));
            // optString gives "" for a missing key, and that skips the image load.
            String image = reply.optString("user_image");
            if (!image.isEmpty()) {
                Picasso.get().load(image).into(activity.profileImage);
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
     * The dialog is used without a null check, so the constructor must receive a real dialog.
     */
    private void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
