package app.food.client.activities.location;

import com.lantevex.yassirfoodclient.activities.location.SaveDeliveryActivity;

/** Clears the flat number box's error mark once something is typed in it. */
public class FlatNoWatcher extends OthersTextWatcher {
    public FlatNoWatcher(SaveDeliveryActivity activity) {
        super(activity.flatNoInput);
    }
}
