package app.main.core.ui.location;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.location.LocationSearchActivity;

/** Back arrow of the location search: leaves the screen without choosing. */
public class LocationBackClickListener implements View.OnClickListener {
    private final LocationSearchActivity activity;

    public LocationBackClickListener(LocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
