/*
 * Opens the cart socket and forwards its connect, disconnect and two cart events to one
 * SocketListener, tracking the connection state in connected. The listeners are registered in
 * connect, which must be called after construction before any event arrives.
 */
package common.app.core.socket;

import android.content.Context;

import app.food.client.session.SessionManager;

import com.lantevex.yassirfoodclient.R;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.transports.WebSocket;

import java.net.URISyntaxException;

/**
 * The cart socket (R.string.SOCKET_URL over WebSocket, the signed-in user's id in the query): its connect,
 * disconnect and cart events (r2e_cart_details, r2e_change_cart_quantity) go to the listener.
 */
public class SocketManager {
    /**
     * Static, so each new SocketManager replaces the socket that every instance uses.
     */
    public static Socket socket;
    public boolean connected;
    public final SocketListener listener;

    public interface SocketListener {
        void onEvent(String eventName, Object... eventDatas);
    }

    /**
     * connected is updated before the listener hears the event, so the listener already sees the
     * new state.
     */
    public final Emitter.Listener connectListener = args -> {
        connected = true;
        forward(Socket.EVENT_CONNECT, args);
    };
    public final Emitter.Listener disconnectListener = args -> {
        connected = false;
        forward(Socket.EVENT_DISCONNECT, args);
    };
    public final Emitter.Listener cartDetailsListener = args -> forward("r2e_cart_details", args);
    public final Emitter.Listener cartQuantityListener = args -> forward("r2e_change_cart_quantity", args);

    public SocketManager(Context context, SocketListener listener) {
        this.listener = listener;
        SessionManager session = new SessionManager(context);
        // When signed out, the id is empty and the query becomes "user_id=".
        String userId = session.isLoggedIn() ? session.getUser().getUserId() : "";
        socket = open(context, userId);
    }

    /** A socket to the app's socket server for the user (not connected yet). */
    static Socket open(Context context, String userId) {
        IO.Options options = new IO.Options();
        options.query = "user_id=" + userId;
        options.transports = new String[]{WebSocket.NAME};
        try {
            return IO.socket(context.getString(R.string.SOCKET_URL), options);
        } catch (URISyntaxException e) {
            // A malformed SOCKET_URL makes the constructor throw rather than leave the socket
            // null.
            throw new IllegalArgumentException(e);
        }
    }

    public void connect() {
        // Each listener is removed before it is added, so calling connect again does not deliver
        // an event twice.
        socket.off(Socket.EVENT_CONNECT, connectListener).on(Socket.EVENT_CONNECT, connectListener);
        socket.off(Socket.EVENT_DISCONNECT, disconnectListener).on(Socket.EVENT_DISCONNECT, disconnectListener);
        socket.off("r2e_cart_details", cartDetailsListener).on("r2e_cart_details", cartDetailsListener);
        socket.off("r2e_change_cart_quantity", cartQuantityListener).on("r2e_change_cart_quantity", cartQuantityListener);
        socket.connect();
    }

    private void forward(String name, Object[] args) {
        listener.onEvent(name, args);
    }
}
