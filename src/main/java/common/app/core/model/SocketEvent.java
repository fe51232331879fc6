package common.app.core.model;

import org.json.JSONObject;

/**
 * A cart socket event read on the socket's worker thread, posted on the event bus for the cart
 * socket service to apply on the main thread: its name and its JSON payload.
 */
public class SocketEvent {
    public final String name;
    public final JSONObject data;

    public SocketEvent(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }
}
