package app.common.lib.activities.registration;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.registration.SignUpActivity;

/**
 * The line under the first name field takes the accent colour while the field has the focus.
 */
public class FirstNameFocusListener implements View.OnFocusChangeListener {
    private final SignUpActivity activity;

    public FirstNameFocusListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.firstNameSeparator.setBackgroundColor(ContextCompat.getColor(activity,
                hasFocus ? R.color.colorPrimary : R.color.signup_separator));
    }
}
