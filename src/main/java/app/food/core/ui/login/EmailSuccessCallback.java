/*
 * Handles the OK button of the dialog that reports a sent reset code. It starts
 * ForgotPasswordActivity with the e-mail and OTP mode given to this callback and the country code
 * and mobile held by ForgotEmailActivity, then plays the enter/exit slide.
 */
package app.food.core.ui.login;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.login.ForgotEmailActivity;
import com.lantevex.yassirfoodclient.activities.login.ForgotPasswordActivity;

/**
 * OK of the "code sent" dialog: opens the code + new password screen for that e-mail.
 */
public class EmailSuccessCallback implements MaterialDialog.SingleButtonCallback {
    private final ForgotEmailActivity activity;
    /**
     * Captured when the dialog is built; the next screen reads them under the extra keys below.
     */
    private final String email, modeOtp;

    public EmailSuccessCallback(ForgotEmailActivity activity, String email, String modeOtp) {
        this.activity = activity;
        this.email = email;
        this.modeOtp = modeOtp;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        Intent intent = new Intent(activity, ForgotPasswordActivity.class);
        intent.putExtra("emailentered", email);
        // countryCode and mobile are read from the activity when OK is pressed, not when this
        // callback is built.
        intent.putExtra("countrycode", activity.countryCode);
        intent.putExtra("mobile", activity.mobile);
        intent.putExtra("mode_otp", modeOtp);
        activity.startActivity(intent);
        // overridePendingTransition must follow startActivity to apply to that transition.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
