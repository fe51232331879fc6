/*
 * Sends the back arrow click to the activity's onBackPressed, so the arrow behaves like the system
 * back key, including any override the activity defines.
 */
package app.food.core.ui.login;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.login.MobileSignInActivity;

/**
 * Back arrow of the mobile number screen.
 */
public class MobileBackClickListener implements View.OnClickListener {
    private final MobileSignInActivity activity;

    public MobileBackClickListener(MobileSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
