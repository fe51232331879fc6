/*
 * Holds the socket opened for one user id and turns its order events into alert screens. The
 * constructor gets the socket from SocketManager, and connect() registers three listeners and
 * starts the connection. Each "notification" event becomes an Intent that opens the alert with the
 * event's fields as string extras. The connect and disconnect listeners only flip the connected
 * flag.
 */
package common.app.core.socket;

import android.content.Context;
import android.content.Intent;

import com.lantevex.yassirfoodclient.socket.PushNotificationAlert;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONObject;

/**
 * The notification socket, used while the app tells the server it is in "socket" mode: each order
 * event the server sends ("notification": action, title, message and the order's details) opens
 * the order-event dialog over the current screen.
 */
public class SocketNotifier {
    public final Context context;
    public final Socket socket;
    public final String userId;
    /**
     * Starts false and is set by the two listeners below, so it follows the last connect or
     * disconnect event rather than calls to connect().
     */
    public boolean connected;

    public final Emitter.Listener connectListener = args -> connected = true;
    public final Emitter.Listener disconnectListener = args -> connected = false;

    public final Emitter.Listener notificationListener = this::showEvent;

    private void showEvent(Object... args) {
        // Events without an argument, or whose first argument isn't a JSON object, are dropped
        // without opening anything.
        if (args.length == 0 || !(args[0] instanceof JSONObject)) {
            return;
        }
        JSONObject event = (JSONObject) args[0];
        // Every value goes in as a string, coordinates and price included, and optString turns a
        // field the event lacks into an empty string rather than null. NEW_TASK is needed because
        // the context may not be an activity.
        Intent alert = new Intent(context, PushNotificationAlert.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("TITLE_INTENT", event.optString("title"))
                .putExtra("MESSAGE_INTENT", event.optString("message"))
                .putExtra("ORDER_ID_INTENT", event.optString("order_id"))
                .putExtra("ORDER_ACTION", event.optString("action"))
                .putExtra("ORDER_REST_NAME", event.optString("restaurant_name"))
                .putExtra("ORDER_PRICE", event.optString("order_price"))
                .putExtra("FOOD_COUNT", event.optString("food_count"))
                .putExtra("USER_LAT", event.optString("user_lat"))
                .putExtra("USER_LONG", event.optString("user_lng"))
                .putExtra("REST_LAT", event.optString("rest_lat"))
                .putExtra("REST_LONG", event.optString("rest_lng"))
                .putExtra("TRACKING_ID", event.optString("tracking_id"))
                .putExtra("BEARING_VALUE", event.optString("bearing"))
                .putExtra("DRIVER_IMAGE", event.optString("driver_image"))
                .putExtra("DRIVER_NUMBER", event.optString("driver_number"))
                .putExtra("DRIVER_NAME", event.optString("driver_name"));
        context.startActivity(alert);
    }

    public SocketNotifier(Context context, String userId) {
        this.context = context;
        this.userId = userId;
        socket = SocketManager.open(context, userId);
    }

    /** Listens for order events and connects (a socket already connecting stays as it is). */
    public void connect() {
        // Removing each listener before adding it keeps repeated connect() calls from stacking
        // copies, so one event still opens one dialog.
        socket.off(Socket.EVENT_CONNECT, connectListener).on(Socket.EVENT_CONNECT, connectListener);
        socket.off(Socket.EVENT_DISCONNECT, disconnectListener).on(Socket.EVENT_DISCONNECT, disconnectListener);
        socket.off("notification", notificationListener).on("notification", notificationListener);
        socket.connect();
    }
}
