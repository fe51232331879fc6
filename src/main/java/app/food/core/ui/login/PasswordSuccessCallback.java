/*
 * On OK of the password-changed dialog, finishes the earlier e-mail step screen through its static
 * instance, when one is set, and then this reset screen, so both leave the back stack.
 */
package app.food.core.ui.login;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.login.ForgotEmailActivity;
import com.lantevex.yassirfoodclient.activities.login.ForgotPasswordActivity;

/**
 * OK of the "password changed" dialog: closes the reset screens, back to the password log-in.
 */
public class PasswordSuccessCallback implements MaterialDialog.SingleButtonCallback {
    private final ForgotPasswordActivity activity;

    public PasswordSuccessCallback(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The null check covers a flow where no ForgotEmailActivity instance is recorded.
        if (ForgotEmailActivity.instance != null) {
            ForgotEmailActivity.instance.finish();
        }
        activity.finish();
        // The transition applies to the finish of this activity.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
