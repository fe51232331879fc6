package food.client.core.ui.address;

import com.lantevex.yassirfoodclient.activities.account.AddAddressActivity;

import app.food.client.geo.ReverseGeocodeTask;

/** Looks up the address where the pin was dropped; the screen's callback shows it in the label. */
public class SetAddressRunnable implements Runnable {
    private final AddAddressActivity activity;
    private final double latitude;
    private final double longitude;

    public SetAddressRunnable(AddAddressActivity activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        new ReverseGeocodeTask(activity, latitude, longitude, activity.addressCallback).execute();
    }
}
