package app.callbacks.account;

import android.util.Log;

import com.lantevex.yassirfoodclient.activities.account.ChangePasswordActvity;

import org.json.JSONException;
import org.json.JSONObject;

import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

/**
 * Reply of the password change: status "1" tells the user the server's message and closes the
 * screen; otherwise the server's reason is shown in a dialog and the screen stays.
 */
public class ApiResponseListener implements ApiRequest.ApiCallback {
    private final ChangePasswordActvity activity;

    public ApiResponseListener(ChangePasswordActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        dismiss();
        try {
            JSONObject reply = new JSONObject(response);
            if (reply.get("status").toString().equalsIgnoreCase("1")) {
                AppUtils.showMessage(activity, reply.optString("message"));
                activity.finish();
            } else {
                ChangePasswordActvity.showErrorDialog(activity, reply.get("errors").toString());
            }
        } catch (JSONException e) {
            Log.e("change_password", "bad reply", e);
        }
    }

    @Override
    public void onError() {
        dismiss();
    }

    private void dismiss() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
