/*
 * On each offset change of the app bar, shows the activity's second back arrow only while the bar
 * is fully collapsed, and removes it from the layout (GONE) otherwise.
 */
package shared.client.core.ui.foodlist;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.lantevex.yassirfoodclient.activities.bookingactivities.FoodListActivity;

/** Shows the plain back arrow once the category picture has scrolled out of sight. */
public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final FoodListActivity activity;

    public AppBarOffsetListener(FoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 when expanded and negative when scrolled up: with a range of 300, -300
        // counts as collapsed and -299 doesn't.
        boolean collapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
        activity.newBackImageView.setVisibility(collapsed ? View.VISIBLE : View.GONE);
    }
}
