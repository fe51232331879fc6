package app.food.core.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.food.client.utils.ErrorListener;
import com.lantevex.yassirfoodclient.R;

import app.food.client.models.SelectedAddress;
import app.food.client.session.SessionManager;

/**
 * The device's last known position (GPS or network). {@link #getInstance()} is the helper made
 * last, so screens can read {@link #currentLocation} without a context.
 */
public class LocationHelper {
    private static LocationHelper instance;

    public final Context context;
    public Location currentLocation;
    /** Told how a requested fix ended: setDefaultLocation with a fix, onError without one. */
    public ErrorListener listener;
    /** Set by a screen that wants the listener told at the next startLocationUpdates. */
    public boolean requested;
    /** Set by a screen that answers requestLocation, and by start(); while false, requestLocation does nothing. */
    public boolean enabled;
    /** Set by start(): the order status screen starts the updates once. */
    public boolean isRunning;

    public LocationHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance = this;
        refresh();
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    /** The helper made last, or a new one for this context (the order status and tracking screens). */
    public static LocationHelper getInstance(Context context) {
        return instance != null ? instance : new LocationHelper(context);
    }

    /** The order status screen's name for the helper's updates: the helper itself. */
    public LocationHelper getTracker() {
        return this;
    }

    /** The tracking screen's name for the same. */
    public LocationHelper getStatus() {
        return this;
    }

    /** Starts the updates (reads the fix anew); isRunning and enabled then tell they run. */
    public void start() {
        isRunning = true;
        enabled = true;
        startLocationUpdates();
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

    /** Reads the fix anew and, when a screen asked for it, tells the listener how that went. */
    public void startLocationUpdates() {
        refresh();
        if (!requested || listener == null) {
            return;
        }
        requested = false;
        if (currentLocation != null) {
            listener.setDefaultLocation();
        } else {
            listener.onError();
        }
    }

    /**
     * Reads the fix anew for an enabled listener. With a fix and no named delivery place saved,
     * the fix is saved as the "current location" delivery place; then the listener is told
     * setDefaultLocation. Without a fix it is told onError.
     */
    public void requestLocation() {
        if (!enabled || listener == null) {
            return;
        }
        refresh();
        if (currentLocation == null) {
            listener.onError();
            return;
        }
        SessionManager session = new SessionManager(context);
        SelectedAddress saved = session.getSelectedAddress();
        if (saved == null || saved.addressName == null || saved.addressName.isEmpty()) {
            String name = context.getString(R.string.activity_location_search_TXT_currentlocation);
            session.saveSelectedAddress(new SelectedAddress(String.valueOf(currentLocation.getLatitude()),
                    String.valueOf(currentLocation.getLongitude()), name, name));
        }
        listener.setDefaultLocation();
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
