package app.client.core.listeners;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.HomeActivity;

/** Bottom bar of the home screen: a tap on the favourites tab selects tab 4. */
public class FavoriteTabListener implements View.OnClickListener {
    private final HomeActivity activity;

    public FavoriteTabListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectTab(4);
    }
}
