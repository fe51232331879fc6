/*
 * Binds the code's first cell to the shared focus logic. A typed digit moves focus to otpDigit2.
 * Erasing keeps focus in place, because previous returns null.
 */
package app.food.client.screens.login;

import android.widget.EditText;

import com.lantevex.yassirfoodclient.activities.login.OTPVerificationActivity;

/**
 * The first cell of the code.
 */
public class FirstDigitWatcher extends DigitWatcher {
    private final OTPVerificationActivity activity;

    public FirstDigitWatcher(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    EditText previous() {
        // Null means there is no cell before the first.
        return null;
    }

    @Override
    EditText next() {
        return activity.otpDigit2;
    }
}
