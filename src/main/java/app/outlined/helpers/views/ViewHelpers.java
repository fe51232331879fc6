package app.outlined.helpers.views;

import android.app.Activity;
import android.widget.EditText;

import androidx.annotation.StringRes;

import app.food.client.data.ActivityCallback;

/**
 * Form helpers of the registration screens.
 */
public final class ViewHelpers {

    private ViewHelpers() {
    }

    /** Marks the field with the message and puts the cursor in it. */
    public static void showFieldError(EditText field, Activity activity, @StringRes int message, ActivityCallback screen) {
        field.requestFocus();
        field.setError(activity.getString(message));
    }
}
