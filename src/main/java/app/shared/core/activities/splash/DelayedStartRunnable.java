package app.shared.core.activities.splash;

import android.content.Intent;

import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.login.MainPageActivity;
import com.lantevex.yassirfoodclient.activities.login.SplashActivity;

/**
 * Opens the screen after the splash: home for a signed-in user, the welcome screen (log-in or
 * explore) for a new one; the splash then closes. Runs once: a finishing splash opens nothing.
 */
public class DelayedStartRunnable implements Runnable {
    private final SplashActivity activity;

    public DelayedStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        Class<?> next = activity.sessionManager.isLoggedIn() ? HomeActivity.class : MainPageActivity.class;
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }
}
