/*
 * Click listener that finishes the food list activity it was built with, which closes that screen.
 */
package shared.client.core.ui.foodlist;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.bookingactivities.FoodListActivity;

/** The food list's back button: leaves the list. */
public class BackClickListener implements View.OnClickListener {
    private final FoodListActivity activity;

    public BackClickListener(FoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
