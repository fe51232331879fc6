/*
 * Binds the code's third cell to the shared focus logic. A typed digit moves focus to otpDigit4,
 * and erasing moves it back to otpDigit2.
 */
package app.food.client.screens.login;

import android.widget.EditText;

import com.lantevex.yassirfoodclient.activities.login.OTPVerificationActivity;

/**
 * The third cell of the code.
 */
public class ThirdDigitWatcher extends DigitWatcher {
    private final OTPVerificationActivity activity;

    public ThirdDigitWatcher(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    EditText previous() {
        return activity.otpDigit2;
    }

    /**
     * Forward neighbour of the third cell.
     */
    @Override
    EditText next() {
        return activity.otpDigit4;
    }
}
