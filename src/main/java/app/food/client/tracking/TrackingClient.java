package app.food.client.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantevex.yassirfoodclient.R;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.transports.WebSocket;

import java.net.URISyntaxException;

/**
 * The driver tracking socket (R.string.SOCKET_URL over WebSocket), connected when made: the screen emits
 * "create_order" with the order's tracking id and hears the driver's positions on
 * trackingEventListener, which hands each one to the listener on the main thread.
 */
public class TrackingClient {
    public Socket socket;
    public SocketListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface SocketListener {
        void onMessage(Object data);
    }

    public final Emitter.Listener trackingEventListener = args -> {
        if (args.length > 0) {
            Object data = args[0];
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onMessage(data);
                }
            });
        }
    };

    public TrackingClient(Context context, SocketListener listener) {
        this.listener = listener;
        try {
            IO.Options options = new IO.Options();
            options.transports = new String[]{WebSocket.NAME};
            socket = IO.socket(context.getString(R.string.SOCKET_URL), options);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        socket.connect();
    }
}
