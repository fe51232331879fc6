package stubserver;

import java.util.Map;

/**
 * Stand-in for the maps directions service (the order status screen's route, DIRECTIONS_URL in
 * values/order.xml): a plain route from origin to destination ("lat,lng" each), computed from the
 * two points: along the meridian to the destination's latitude, then along that parallel. Answered
 * in the service's XML, each step's points as an encoded polyline.
 */
final class DirectionsHandler extends AreaHandler {
    static final String DIRECTIONS_URL = "maps/api/directions/xml";

    DirectionsHandler(Store store) {
        super(store, DIRECTIONS_URL);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        if (!path.equals(DIRECTIONS_URL)) return null;
        String[] from = trim(p.get("origin")).split(","), to = trim(p.get("destination")).split(",");
        double[] origin = {Double.parseDouble(from[0]), Double.parseDouble(from[1])};
        double[] destination = {Double.parseDouble(to[0]), Double.parseDouble(to[1])};
        double[] corner = {destination[0], origin[1]};
        return Map.of(XML, "<DirectionsResponse><status>OK</status><route><leg>"
                + step(origin, corner) + step(corner, destination) + "</leg></route></DirectionsResponse>");
    }

    private static String step(double[] start, double[] end) {
        return "<step><polyline><points>" + encode(start, end) + "</points></polyline></step>";
    }

    /** The encoded polyline format: each point's 1e-5 degree deltas as zig-zag 5-bit groups. */
    private static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long[] last = new long[2];
        for (double[] point : points) {
            for (int k = 0; k < 2; k++) {
                long e5 = Math.round(point[k] * 1e5), delta = e5 - last[k];
                last[k] = e5;
                long v = delta < 0 ? ~(delta << 1) : delta << 1;
                for (; v >= 0x20; v >>= 5) out.append((char) ((0x20 | (v & 0x1f)) + 63));
                out.append((char) (v + 63));
            }
        }
        return out.toString();
    }
}
