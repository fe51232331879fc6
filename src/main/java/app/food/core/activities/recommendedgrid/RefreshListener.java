package app.food.core.activities.recommendedgrid;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import com.lantevex.yassirfoodclient.activities.bookingactivities.RecommendedGridActivity;

/** Pull to refresh on the grid: asks the server for the foods again. */
public class RefreshListener extends MaterialRefreshListener {
    private final RecommendedGridActivity activity;

    public RefreshListener(RecommendedGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(MaterialRefreshLayout layout) {
        activity.loadMode = "refresh";
        activity.loadFoodList();
        layout.finishRefresh();
    }
}
