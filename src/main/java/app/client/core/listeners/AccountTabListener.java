package app.client.core.listeners;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.HomeActivity;

/** Bottom bar of the home screen: a tap on the account tab selects tab 5. */
public class AccountTabListener implements View.OnClickListener {
    private final HomeActivity activity;

    public AccountTabListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectTab(5);
    }
}
