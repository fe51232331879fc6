package app.food.client.activities.location;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.location.SaveDeliveryActivity;

import app.food.client.utils.AppUtils;

/** The "others" label box: the keyboard goes away when it loses the focus. */
public class OthersFocusListener implements View.OnFocusChangeListener {
    private final SaveDeliveryActivity activity;

    public OthersFocusListener(SaveDeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            AppUtils.hideKeyboard(activity);
        }
    }
}
