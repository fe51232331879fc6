/*
 * Adds one blue polyline, 8 pixels wide, through the given points to a Google map.
 */
package app.client.core.route;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

/** Draws a route's points on a map as one line. */
public class RouteDrawer {
    public static RouteDrawer instance;

    public void drawRoute(GoogleMap map, ArrayList<LatLng> points) {
        // A null map, null points or an empty list adds nothing.
        if (map == null || points == null || points.isEmpty()) {
            return;
        }
        map.addPolyline(new PolylineOptions().width(8f).color(Color.BLUE).addAll(points));
    }
}
