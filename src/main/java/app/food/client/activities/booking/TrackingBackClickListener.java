/*
 * Sends the tracking screen's arrow tap through onBackPressed, so any back-key handling that
 * screen defines also applies to the arrow.
 */
package app.food.client.activities.booking;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.bookingactivities.DriverTrackingActivity;

/** The tracking screen's back arrow: as the back key. */
public class TrackingBackClickListener implements View.OnClickListener {
    private final DriverTrackingActivity activity;

    public TrackingBackClickListener(DriverTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
