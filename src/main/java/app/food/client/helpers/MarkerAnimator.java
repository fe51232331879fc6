package app.food.client.helpers;

import com.google.android.gms.maps.model.LatLng;

/** Where a marker moving from one position to another stands at a fraction of the way. */
public interface MarkerAnimator {
    LatLng interpolate(float fraction, LatLng from, LatLng to);

    /** Straight between the two, the longitude taking the short way round the date line. */
    class Builder implements MarkerAnimator {
        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            double lat = (to.latitude - from.latitude) * fraction + from.latitude;
            double lngDelta = to.longitude - from.longitude;
            if (Math.abs(lngDelta) > 180) {
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            return new LatLng(lat, lngDelta * fraction + from.longitude);
        }
    }
}
