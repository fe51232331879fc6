package app.food.client.activities.location;

import com.lantevex.yassirfoodclient.activities.location.SaveDeliveryActivity;

/** Clears the landmark box's error mark once something is typed in it. */
public class LandmarkWatcher extends OthersTextWatcher {
    public LandmarkWatcher(SaveDeliveryActivity activity) {
        super(activity.landmarkInput);
    }
}
