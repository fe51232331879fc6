package modules.app.client.login;

import android.app.Activity;
import android.content.Intent;

import modules.app.auth.listeners.ResultListener;

/** Ends the screen that opened the auth steps, handing the verified number and token to its own caller. */
public class FinishingListener implements ResultListener {
    public Activity activity;

    public FinishingListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String countryCode, String phoneNumber, String token) {
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("country_code", countryCode)
                .putExtra("phone_number", phoneNumber)
                .putExtra("token", token));
        activity.finish();
    }
}
