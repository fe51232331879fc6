package app.client.core.listeners;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.CancelReasonActivity;

/** The cancel screen's back arrow: the same as the back key. */
public class BackClickListener implements View.OnClickListener {
    private final CancelReasonActivity activity;

    public BackClickListener(CancelReasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
