package app.food.core.ui.login;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.login.ForgotPasswordActivity;

/**
 * Back arrow of the password reset screen.
 */
public class BackClickListener implements View.OnClickListener {
    private final ForgotPasswordActivity activity;

    public BackClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
