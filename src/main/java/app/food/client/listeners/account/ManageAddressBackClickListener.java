/*
 * Closes the saved-address screen on a tap by finishing its activity, which takes the user back to
 * the previous screen in the task.
 */
package app.food.client.listeners.account;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.account.ManageAddressActivity;

/** The saved addresses' back arrow. */
public class ManageAddressBackClickListener implements View.OnClickListener {
    private final ManageAddressActivity activity;

    public ManageAddressBackClickListener(ManageAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
