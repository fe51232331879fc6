package app.client.core.listeners;

import com.lantevex.yassirfoodclient.activities.HomeActivity;

/** Runs a while after the first back press on the home screen: the next press no longer exits. */
public class ExitResetTask implements Runnable {
    private final HomeActivity activity;

    public ExitResetTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
