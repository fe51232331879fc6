/*
 * Binds the code's second cell to the shared focus logic. A typed digit moves focus to otpDigit3,
 * and erasing moves it back to otpDigit1.
 */
package app.food.client.screens.login;

import android.widget.EditText;

import com.lantevex.yassirfoodclient.activities.login.OTPVerificationActivity;

/**
 * The second cell of the code.
 */
public class SecondDigitWatcher extends DigitWatcher {
    private final OTPVerificationActivity activity;

    public SecondDigitWatcher(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    EditText previous() {
        return activity.otpDigit1;
    }

    /**
     * Forward neighbour of the second cell.
     */
    @Override
    EditText next() {
        return activity.otpDigit3;
    }
}
