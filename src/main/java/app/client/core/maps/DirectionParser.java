/*
 * Collects a route's points from a Directions XML DOM. The first polyline of every step element
 * has its points text decoded, and the results are joined in document order. Steps without a
 * polyline or points element are skipped.
 */
package app.client.core.maps;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/** Reads the route's points from a Directions API XML answer (each step's encoded polyline). */
public class DirectionParser {

    public ArrayList<LatLng> getDirection(Document document) {
        ArrayList<LatLng> points = new ArrayList<>();
        // A null document gives an empty list rather than an exception; RouteDrawer draws nothing
        // for an empty list.
        if (document == null) {
            return points;
        }
        NodeList steps = document.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            NodeList polylines = ((Element) steps.item(i)).getElementsByTagName("polyline");
            if (polylines.getLength() == 0) {
                continue;
            }
            NodeList encoded = ((Element) polylines.item(0)).getElementsByTagName("points");
            if (encoded.getLength() > 0) {
                points.addAll(decode(encoded.item(0).getTextContent()));
            }
        }
        return points;
    }

    /** Google's encoded polyline format: zig-zag varints of the 1e-5 degree deltas. */
    private static ArrayList<LatLng> decode(String encoded) {
        ArrayList<LatLng> points = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0, result = 0, b;
                do {
                    // Each character carries five value bits plus a continuation flag (0x20) after
                    // subtracting 63; for example '_' is 95, 95-63 = 32, so the flag is set and
                    // the value bits are 0.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Zig-zag decoding: an odd result is negative, so 3 becomes ~1 = -2, while 4
                // becomes 2.
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            // The deltas accumulate within one encoded string, so lat and lng hold running values
            // in 1e-5 degrees; 3850000 becomes 38.5.
            lat += delta[0];
            lng += delta[1];
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
