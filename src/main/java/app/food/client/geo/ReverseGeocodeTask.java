/*
 * Turns a latitude and longitude into one address string. The constructor stores the inputs and
 * gives the screen to the callback, doInBackground asks the Geocoder on a worker thread, and
 * onPostExecute passes the result on the main thread.
 */
package app.food.client.geo;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the street address of a position with the platform's Geocoder off the main thread and
 * tells the callback the address lines joined by ", " (nothing when no address is known there).
 */
public class ReverseGeocodeTask extends AsyncTask<Void, Void, String> {
    private final Activity activity;
    private final double latitude;
    private final double longitude;
    private final AddressCallback callback;

    public ReverseGeocodeTask(Activity activity, double latitude, double longitude, AddressCallback callback) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.callback = callback;
        // Set here, before the task runs, so getActivity already works inside the callback.
        callback.activity = activity;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // Only one result is asked for; an out-of-range coordinate throws
            // IllegalArgumentException, and a missing network or service throws IOException.
            List<Address> found = new Geocoder(activity, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            Address address = found.get(0);
            List<String> lines = new ArrayList<>();
            // The upper bound is inclusive; an address with no lines reports -1, so the loop adds
            // nothing and an empty string is still delivered.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                lines.add(address.getAddressLine(i));
            }
            return String.join(", ", lines);
        } catch (IOException | IllegalArgumentException e) {
            Log.e("ReverseGeocodeTask", "lookup failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String address) {
        // Null covers both no match and a failed lookup; a closing screen gets no callback.
        if (address != null && !activity.isFinishing()) {
            callback.onAddressFound(address);
        }
    }
}
