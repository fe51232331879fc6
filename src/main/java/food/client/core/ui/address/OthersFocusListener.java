package food.client.core.ui.address;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.account.AddAddressActivity;

import app.food.client.utils.AppUtils;

/** The "others" label box: the keyboard goes away when it loses the focus. */
public class OthersFocusListener implements View.OnFocusChangeListener {
    private final AddAddressActivity activity;

    public OthersFocusListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            AppUtils.hideKeyboard(activity);
        }
    }
}
