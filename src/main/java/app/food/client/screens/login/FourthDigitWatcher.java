/*
 * Binds the code's last cell to the shared focus logic. Erasing moves focus back to otpDigit3. A
 * typed digit keeps focus here, because next returns null.
 */
package app.food.client.screens.login;

import android.widget.EditText;

import com.lantevex.yassirfoodclient.activities.login.OTPVerificationActivity;

/**
 * The fourth cell of the code.
 */
public class FourthDigitWatcher extends DigitWatcher {
    private final OTPVerificationActivity activity;

    public FourthDigitWatcher(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    EditText previous() {
        return activity.otpDigit3;
    }

    @Override
    EditText next() {
        // Null means there is no cell after the fourth.
        return null;
    }
}
