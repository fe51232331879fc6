package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's socket server (Socket.IO, served by netty-socketio) on 127.0.0.1, working
 * on the HTTP stand-in's store ({@link StubServer#store()}). Port: system property
 * stub.socket.port, default 8090 (the app's SOCKET_URL string points at http://127.0.0.1:8090/).
 * <ul>
 * <li>A socket opened with ?user_id= joins that user's room.</li>
 * <li>"create_order" {orderId: tracking id}: the order's driver positions (its route) follow one
 * by one on r2e_user_tracking {loc: {lat, lng, bearing}}, the bearing from the position before.</li>
 * <li>{@link #orderEvent}: what the restaurant, driver or admin does to an order; the user hears of
 * it over the socket ("notification") while in socket mode, else it becomes a push message.</li>
 * <li>{@link #changeCartQuantity}: the server changes a food's quantity in a user's cart.</li>
 * </ul>
 * The app's sockets use the WebSocket transport (long polling drops here after the first event).
 */
public final class SocketStandIn {
    public static final int DEFAULT_PORT = 8090;
    static final long POSITION_INTERVAL_MS = 300;

    private static SocketIOServer server;
    private static ScheduledExecutorService timer;

    private SocketStandIn() {}

    /** The configured port: -Dstub.socket.port, else 8090. */
    public static int port() {
        return Integer.getInteger("stub.socket.port", DEFAULT_PORT);
    }

    public static synchronized void start(int port) {
        if (server != null) return;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer s = new SocketIOServer(config);
        s.addConnectListener(SocketStandIn::connected);
        s.addEventListener("create_order", Map.class, (client, data, ack) -> follow(client, String.valueOf(data.get("orderId"))));
        timer = Executors.newSingleThreadScheduledExecutor();
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server == null) return;
        timer.shutdownNow();
        server.stop();
        server = null;
    }

    private static void connected(SocketIOClient client) {
        String userId = client.getHandshakeData().getSingleUrlParam("user_id");
        if (userId != null && !userId.isEmpty()) client.joinRoom("user:" + userId);
    }

    /** Sends the driver positions of the order with that tracking id, one every 300 ms. */
    private static void follow(SocketIOClient client, String trackingId) {
        Store store = StubServer.store();
        Map<String, String> order = store == null ? null : store.find("order", "tracking_id", trackingId);
        if (order == null || order.get("route") == null) return;
        String[] points = order.get("route").split(";");
        double[] previous = null;
        for (int i = 0; i < points.length; i++) {
            String[] p = points[i].split(",");
            double[] here = {Double.parseDouble(p[0]), Double.parseDouble(p[1])};
            double[] from = previous != null ? previous : here;
            Map<String, Object> loc = new LinkedHashMap<>();
            loc.put("lat", here[0]);
            loc.put("lng", here[1]);
            loc.put("bearing", bearing(from, here));
            timer.schedule(() -> client.sendEvent("r2e_user_tracking", Map.of("loc", loc)), (i + 1) * POSITION_INTERVAL_MS, TimeUnit.MILLISECONDS);
            previous = here;
        }
    }

    /** Initial great-circle bearing from one position to the next, degrees from north (0 when still). */
    static double bearing(double[] from, double[] to) {
        double f1 = Math.toRadians(from[0]), f2 = Math.toRadians(to[0]), dl = Math.toRadians(to[1] - from[1]);
        double y = Math.sin(dl) * Math.cos(f2);
        double x = Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /**
     * The order's status becomes action (order_accepted, driver_accepted, driver_pickedup,
     * driver_changed, order_rejected, admin_cancel, ...). A user in socket mode gets the event on
     * the socket; any other gets a push message, stored as a "push" record (user_id, data = the
     * message's data payload as Firebase would hand it over) and returned. Null when no such order.
     */
    public static Map<String, String> orderEvent(String orderId, String action) {
        Store store = StubServer.store();
        Map<String, Object> event;
        Map<String, String> order;
        synchronized (store) {
            order = store.get("order", orderId);
            if (order == null) return null;
            order.put("status", action);
            event = describe(store, order, action);
        }
        Map<String, String> user = store.get("user", order.get("user_id"));
        if (server != null && user != null && "socket".equals(user.get("mode"))) {
            server.getRoomOperations("user:" + order.get("user_id")).sendEvent("notification", event);
            return null;
        }
        Map<String, String> push = new LinkedHashMap<>();
        push.put("user_id", order.get("user_id"));
        push.put("data", pushData(event));
        return store.add("push", push);
    }

    /**
     * The server changes a food's quantity in the user's cart and tells the user's sockets: the
     * change (r2e_change_cart_quantity), then the cart's item count (r2e_cart_details).
     */
    public static void changeCartQuantity(String userId, String foodId, int quantity) {
        Store store = StubServer.store();
        int count = 0;
        synchronized (store) {
            Map<String, String> item = store.find("cart_item", "user_id", userId, "food_id", foodId);
            if (item != null) item.put("quantity", String.valueOf(quantity));
            for (Map<String, String> i : store.all("cart_item")) {
                if (userId.equals(i.get("user_id"))) count += Integer.parseInt(i.get("quantity"));
            }
        }
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("food_id", foodId);
        change.put("quantity", quantity);
        server.getRoomOperations("user:" + userId).sendEvent("r2e_change_cart_quantity", change);
        server.getRoomOperations("user:" + userId).sendEvent("r2e_cart_details", Map.of("cart_count", count));
    }

    /** An order event: what happened, a line for the user, the order's restaurant, bill and driver. */
    private static Map<String, Object> describe(Store store, Map<String, String> order, String action) {
        Map<String, String> rest = store.get("restaurant", order.get("restaurant_id"));
        Map<String, String> address = store.get("address", order.get("address_id"));
        List<Object> lines = new ArrayList<>();
        Object total = FoodOrdersHandler.bill(store, order, lines).get("grand_total");
        int count = 0;
        for (Object line : lines) count += Integer.parseInt(String.valueOf(((Map<?, ?>) line).get("quantity")));
        String restaurant = rest == null ? "" : rest.get("name");
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("action", action);
        e.put("title", restaurant);
        e.put("message", "Your order " + order.get("id") + ": " + action.replace('_', ' '));
        e.put("order_id", order.get("id"));
        e.put("restaurant_name", restaurant);
        e.put("order_price", String.valueOf(total));
        e.put("food_count", String.valueOf(count));
        e.put("user_lat", address == null ? "" : address.get("lat"));
        e.put("user_lng", address == null ? "" : address.get("lng"));
        e.put("rest_lat", rest == null ? "" : rest.getOrDefault("latitude", ""));
        e.put("rest_lng", rest == null ? "" : rest.getOrDefault("longitude", ""));
        e.put("tracking_id", order.getOrDefault("tracking_id", ""));
        e.put("bearing", "");
        e.put("driver_image", order.getOrDefault("driver_image", ""));
        e.put("driver_code", order.getOrDefault("driver_code", ""));
        e.put("driver_phone", order.getOrDefault("driver_phone", ""));
        e.put("driver_number", order.getOrDefault("driver_code", "") + order.getOrDefault("driver_phone", ""));
        e.put("driver_name", order.getOrDefault("driver_name", ""));
        return e;
    }

    /**
     * The push message's data payload: {"data": JSON of action, title, message and key0..key10,
     * where each action keeps its values under its own keys}.
     */
    private static String pushData(Map<String, Object> e) {
        String user = "{\"lat\":\"" + e.get("user_lat") + "\",\"lng\":\"" + e.get("user_lng") + "\"}";
        String rest = "{\"lat\":\"" + e.get("rest_lat") + "\",\"lng\":\"" + e.get("rest_lng") + "\"}";
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("action", e.get("action"));
        d.put("title", e.get("title"));
        d.put("message", e.get("message"));
        d.put("key0", e.get("order_id"));
        switch (String.valueOf(e.get("action"))) {
            case "order_accepted":
                d.put("key2", e.get("restaurant_name"));
                d.put("key3", e.get("order_price"));
                d.put("key4", user);
                d.put("key5", rest);
                d.put("key6", e.get("food_count"));
                break;
            case "driver_accepted":
            case "driver_pickedup":
                d.put("key2", e.get("restaurant_name"));
                d.put("key3", e.get("food_count"));
                d.put("key4", e.get("order_price"));
                d.put("key5", user);
                d.put("key6", rest);
                d.put("key7", e.get("driver_name"));
                d.put("key8", "{\"code\":\"" + e.get("driver_code") + "\",\"number\":\"" + e.get("driver_phone") + "\"}");
                d.put("key9", e.get("driver_image"));
                d.put("key10", e.get("tracking_id"));
                break;
            default:
                break;
        }
        return StubServer.toJson(d);
    }
}
