/*
 * Closes the addons screen on the back button and swaps the default exit animation for one that
 * keeps the screen below still and slides this one down.
 */
package app.foodclient.core.screens.booking;

import android.view.View;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.bookingactivities.ProductAddOnsActivity;

/** The addons screen's back button: closes it, sliding down. */
public class BackClickListener implements View.OnClickListener {
    private final ProductAddOnsActivity activity;

    public BackClickListener(ProductAddOnsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Called right after finish() so this pair replaces the exit animation.
        activity.overridePendingTransition(R.anim.no_change, R.anim.slide_down);
    }
}
