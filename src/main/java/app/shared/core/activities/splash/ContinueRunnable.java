package app.shared.core.activities.splash;

import android.os.Handler;

import com.lantevex.yassirfoodclient.activities.login.SplashActivity;

/**
 * Goes on with the start-up once the location settings are settled: a deep-linked store opens
 * its own screen when its details arrive, otherwise the next screen opens after the splash time.
 */
public class ContinueRunnable implements Runnable {
    /** How long the splash stays up before the next screen, in milliseconds. */
    public static final long SPLASH_TIME = 1500L;

    private final SplashActivity activity;

    public ContinueRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.restaurantId != null) return;
        new Handler().postDelayed(new DelayedStartRunnable(activity), SPLASH_TIME);
    }
}
