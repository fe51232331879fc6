package app.common.lib.activities.registration;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.registration.SignUpActivity;

/**
 * The line under the e-mail field takes the accent colour while the field has the focus.
 */
public class EmailFocusListener implements View.OnFocusChangeListener {
    private final SignUpActivity activity;

    public EmailFocusListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.emailSeparator.setBackgroundColor(ContextCompat.getColor(activity,
                hasFocus ? R.color.colorPrimary : R.color.signup_separator));
    }
}
