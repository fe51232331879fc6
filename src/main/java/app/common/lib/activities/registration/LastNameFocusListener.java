package app.common.lib.activities.registration;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.registration.SignUpActivity;

/**
 * The line under the last name field takes the accent colour while the field has the focus.
 */
public class LastNameFocusListener implements View.OnFocusChangeListener {
    private final SignUpActivity activity;

    public LastNameFocusListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.lastNameSeparator.setBackgroundColor(ContextCompat.getColor(activity,
                hasFocus ? R.color.colorPrimary : R.color.signup_separator));
    }
}
