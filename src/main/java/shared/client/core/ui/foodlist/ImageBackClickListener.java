package shared.client.core.ui.foodlist;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.bookingactivities.FoodListActivity;

/** The back button over the food list's category picture: leaves the list. */
public class ImageBackClickListener implements View.OnClickListener {
    private final FoodListActivity activity;

    public ImageBackClickListener(FoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
