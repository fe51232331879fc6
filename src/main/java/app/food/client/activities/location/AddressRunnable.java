package app.food.client.activities.location;

import com.lantevex.yassirfoodclient.activities.location.SaveDeliveryActivity;

import app.food.client.geo.AddressCallback;

/**
 * Puts the address found for the pin into the screen's address label. Made by the screen's
 * AddressCallback, whose outer class is the screen.
 */
public class AddressRunnable implements Runnable {
    private final SaveDeliveryActivity activity;
    private final String address;

    public AddressRunnable(AddressCallback callback, String address) {
        this.activity = callback.getActivity();
        this.address = address;
    }

    @Override
    public void run() {
        activity.addressText.setText(address);
    }
}
