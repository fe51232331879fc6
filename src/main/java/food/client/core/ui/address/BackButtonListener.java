package food.client.core.ui.address;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.account.AddAddressActivity;

/** The address map's back arrow: leaves as the device's back key does. */
public class BackButtonListener implements View.OnClickListener {
    private final AddAddressActivity activity;

    public BackButtonListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
