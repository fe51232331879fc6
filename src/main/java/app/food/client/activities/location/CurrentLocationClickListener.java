package app.food.client.activities.location;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.location.SaveDeliveryActivity;

import app.food.core.location.LocationHelper;

/** "Current location" row: reads the device's fix anew and puts the pin back on it. */
public class CurrentLocationClickListener implements View.OnClickListener {
    private final SaveDeliveryActivity activity;

    public CurrentLocationClickListener(SaveDeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // no map until it is ready
        if (activity.map == null) {
            return;
        }
        LocationHelper.getInstance().refresh();
        activity.map.clear();
        activity.moveToCurrentLocation();
    }
}
