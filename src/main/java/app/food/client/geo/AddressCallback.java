package app.food.client.geo;

import android.app.Activity;

/**
 * Told the address found for a position by {@link ReverseGeocodeTask}. The task hands the callback
 * the screen it looks up for, so code inside the callback can reach that screen.
 */
public abstract class AddressCallback {
    Activity activity;

    /** The address found; by default handed on to onAddressReceived, the name the saved-address screen gives it. */
    public void onAddressFound(String address) {
        onAddressReceived(address);
    }

    public void onAddressReceived(String address) {
    }

    /** The screen of the lookup this callback was given to (null before). */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T getActivity() {
        return (T) activity;
    }
}
