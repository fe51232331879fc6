/*
 * Closes the recommended grid screen by finishing the activity it was built with when the back
 * button is clicked.
 */
package app.food.core.activities.recommendedgrid;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.bookingactivities.RecommendedGridActivity;

/** The grid's back button: leaves the grid. */
public class BackClickListener implements View.OnClickListener {
    private final RecommendedGridActivity activity;

    public BackClickListener(RecommendedGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish() ends the activity, and Android then shows the screen below it in the back
        // stack.
        activity.finish();
    }
}
