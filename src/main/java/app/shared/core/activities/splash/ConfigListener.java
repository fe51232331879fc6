package app.shared.core.activities.splash;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lantevex.yassirfoodclient.activities.login.SplashActivity;

/**
 * Receives the push token Firebase messaging issued and keeps it in the session as gcm_id, the
 * key the log-in requests read it from. Without a token the stored one stays.
 */
public class ConfigListener implements OnCompleteListener<String> {
    private final SplashActivity activity;

    public ConfigListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful() || task.getResult() == null) {
            Log.w(activity.logTag, "no push token", task.getException());
            return;
        }
        activity.sessionManager.editor.putString("gcm_id", task.getResult());
        activity.sessionManager.editor.commit();
    }
}
