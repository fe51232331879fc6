package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the area handlers share: each request's path (without the leading "/") and parameters
 * are read, the area answers it holding the store's lock, and the reply goes out with 200, or
 * with 404 and refused("No such endpoint: ...") when the area has no such path. Plus the small
 * reply helpers every area uses.
 */
abstract class AreaHandler implements HttpHandler {
    protected final Store store;
    /** The paths this area serves (StubServer registers the handler under each). */
    final String[] paths;

    AreaHandler(Store store, String... paths) {
        this.store = store;
        this.paths = paths;
    }

    @Override
    public final void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> p = StubServer.params(exchange);
        Map<String, Object> reply;
        synchronized (store) {
            reply = answer(path, p);
        }
        if (reply == null) StubServer.reply(exchange, 404, refused("No such endpoint: " + path));
        else if (reply.containsKey(HTML)) StubServer.replyHtml(exchange, (String) reply.get(HTML));
        else if (reply.containsKey(XML)) StubServer.replyText(exchange, "text/xml", (String) reply.get(XML));
        else StubServer.reply(exchange, reply.containsKey(CODE) ? (Integer) reply.remove(CODE) : 200,
                reply.containsKey(BODY) ? reply.get(BODY) : reply);
    }

    /** Keys of a reply that is sent with another status than 200, or whose body is not an object. */
    static final String CODE = "@code", BODY = "@body";
    /** Key of a reply that is a web page (its HTML text). */
    static final String HTML = "@html";
    /** Key of a reply that is an XML document (its text). */
    static final String XML = "@xml";

    /** A reply whose whole body is the given value (a list, say), sent with the given status. */
    static Map<String, Object> body(int code, Object body) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(CODE, code);
        r.put(BODY, body);
        return r;
    }

    /** The reply to a request on path, or null when this area has no such endpoint. */
    abstract Map<String, Object> answer(String path, Map<String, String> p);

    static Map<String, Object> status(String status) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        return r;
    }

    static Map<String, Object> refused(String reason) {
        Map<String, Object> r = status("0");
        r.put("errors", reason);
        return r;
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** The stores the user marked as favourites, in the order marked (a removed store left out). */
    List<Map<String, String>> favouriteStores(String userId) {
        List<Map<String, String>> stores = new ArrayList<>();
        for (Map<String, String> favourite : store.all("favourite")) {
            if (!userId.equals(favourite.get("user_id"))) continue;
            Map<String, String> rest = store.get("restaurant", favourite.get("restaurant_id"));
            if (rest != null) stores.add(rest);
        }
        return stores;
    }

    /** Great-circle distance between two positions, in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
