package app.client.core.listeners;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.HomeActivity;

/** Bottom bar of the home screen: a tap on the home tab selects tab 1. */
public class HomeTabListener implements View.OnClickListener {
    private final HomeActivity activity;

    public HomeTabListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectTab(1);
    }
}
