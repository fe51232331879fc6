package food.client.core.ui.address;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.lantevex.yassirfoodclient.activities.account.AddAddressActivity;

import app.food.client.geo.ReverseGeocodeTask;
import app.food.core.location.LocationHelper;

/** "Current location" row: reads the device's fix anew, puts the pin on it and looks up its address. */
public class CurrentLocationClickListener implements View.OnClickListener {
    private final AddAddressActivity activity;

    public CurrentLocationClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Location fix = LocationHelper.getInstance() == null ? null : LocationHelper.getInstance().refresh();
        // no map until it is ready, nothing to show without a fix
        if (activity.googleMap == null || fix == null) {
            return;
        }
        LatLng latLng = new LatLng(fix.getLatitude(), fix.getLongitude());
        activity.googleMap.clear();
        activity.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17.5f, 0, 0)));
        activity.placeMarker(latLng);
        activity.latitude = String.valueOf(latLng.latitude);
        activity.longitude = String.valueOf(latLng.longitude);
        new ReverseGeocodeTask(activity, latLng.latitude, latLng.longitude, activity.addressCallback).execute();
    }
}
