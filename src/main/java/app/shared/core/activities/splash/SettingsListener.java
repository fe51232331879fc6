package app.shared.core.activities.splash;

import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import app.food.core.location.LocationHelper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.lantevex.yassirfoodclient.activities.login.SplashActivity;

/**
 * Answer of the location-settings check: settings met, the start-up goes on; settings the user
 * can switch on, the settings dialog is shown (its result comes back to the splash as request
 * 199); settings that can't be changed, the start-up goes on without them. Settled, the
 * location helper is made with the device's fix for the screens after the splash.
 */
public class SettingsListener implements ResultCallback<LocationSettingsResult> {
    private final SplashActivity activity;

    public SettingsListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LocationSettingsResult result) {
        Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    status.startResolutionForResult(activity, 199);
                } catch (IntentSender.SendIntentException e) {
                    Log.e(activity.logTag, "location settings dialog", e);
                    new Handler().post(new ContinueRunnable(activity));
                }
                break;
            case CommonStatusCodes.SUCCESS:
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
            default:
                // The screens after the splash read the device's fix through this helper.
                new LocationHelper(activity);
                new Handler().post(new ContinueRunnable(activity));
                break;
        }
    }
}
