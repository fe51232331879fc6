package app.food.core.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position (GPS or network). {@link #getInstance()} is the helper made
 * last, so screens can read {@link #currentLocation} without a context.
 */
public class LocationHelper {
    private static LocationHelper instance;

    public final Context context;
    public Location currentLocation;

    public LocationHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance = this;
        refresh();
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    /** Reads the newest last known fix of the enabled providers into {@link #currentLocation}. */
    public Location refresh() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return currentLocation;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (currentLocation == null || fix.getTime() > currentLocation.getTime())) {
                    currentLocation = fix;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no such, provider
            }
        }
        return currentLocation;
    }

    /** Latitude of the last fix, 0 when there is none. */
    public double getLatitude() {
        refresh();
        return currentLocation == null ? 0.0 : currentLocation.getLatitude();
    }

    /** Longitude of the last fix, 0 when there is none. */
    public double getLongitude() {
        refresh();
        return currentLocation == null ? 0.0 : currentLocation.getLongitude();
    }
}
