package app.client.common.socket;

import android.content.Context;

/**
 * The onboarding panel's socket listener holder: what the app's socket receives while the panel
 * is open is handed to {@link SocketListener#onEvent}. No socket client is connected here (the
 * panel only prints such events).
 */
public class SocketHandler {
    public final Context context;
    public final SocketListener listener;

    public interface SocketListener {
        void onEvent(Object data);
    }

    public SocketHandler(Context context, SocketListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
