/*
 * On a pull to refresh, calls the same loadFoodList of the food list activity, then ends the
 * layout's refresh indicator straight after that call returns.
 */
package shared.client.core.ui.foodlist;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lantevex.yassirfoodclient.activities.bookingactivities.FoodListActivity;

/** Pull to refresh on the food list: asks the server again. */
public class RecommendedRefreshListener extends MaterialRefreshListener {
    private final FoodListActivity activity;

    public RecommendedRefreshListener(FoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(MaterialRefreshLayout layout) {
        activity.loadFoodList();
        layout.finishRefresh();
    }
}
