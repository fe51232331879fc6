package app.food.client.activities.location;

import android.app.Activity;
import android.view.View;

import app.food.client.utils.AppUtils;

/** The "others" label box: the keyboard goes away when it loses the focus. */
public class OthersFocusListener implements View.OnFocusChangeListener {
    private final Activity activity;

    /** For the delivery place's and the saved address's map screens. */
    public OthersFocusListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            AppUtils.hideKeyboard(activity);
        }
    }
}
