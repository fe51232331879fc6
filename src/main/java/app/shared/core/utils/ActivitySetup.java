package app.shared.core.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up of the start-up screen: drawn full screen, over the status bar.
 */
public final class ActivitySetup {
    private ActivitySetup() {
    }

    public static void apply(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
