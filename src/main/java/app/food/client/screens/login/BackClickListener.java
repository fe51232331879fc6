package app.food.client.screens.login;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.login.OTPVerificationActivity;

/**
 * Back arrow of the code verification screen.
 */
public class BackClickListener implements View.OnClickListener {
    private final OTPVerificationActivity activity;

    public BackClickListener(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
