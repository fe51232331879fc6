package app.client.core.listeners;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.HomeActivity;

/** Bottom bar of the home screen: a tap on the explore tab selects tab 2. */
public class ExploreTabListener implements View.OnClickListener {
    private final HomeActivity activity;

    public ExploreTabListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectTab(2);
    }
}
