package app.food.core.activities.recommendedgrid;

import com.lantevex.yassirfoodclient.activities.bookingactivities.RecommendedGridActivity;

/** Fills the grid's cart bar from the local cart once the screen is up. */
public class DelayedLoadTask implements Runnable {
    private final RecommendedGridActivity activity;

    public DelayedLoadTask(RecommendedGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            RecommendedGridActivity.updateCartView();
        }
    }
}
