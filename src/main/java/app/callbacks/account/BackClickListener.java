/*
 * Closes the change-password screen when its back arrow is clicked. It asks for no confirmation,
 * so any typed passwords are dropped and the user returns to the screen below.
 */
package app.callbacks.account;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.account.ChangePasswordActvity;

/** The change-password screen's back arrow. */
public class BackClickListener implements View.OnClickListener {
    /**
     * The screen that owns the arrow; it is finished on click.
     */
    private final ChangePasswordActvity activity;

    public BackClickListener(ChangePasswordActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
