/*
 * Keeps one SocketNotifier for the application context and the current user id, which is empty
 * when signed out. Each getInstance call rereads the session. If the context or user differs, the
 * old notifier's socket is disconnected and a new one is built, so after user A signs out the next
 * call replaces A's socket.
 */
package common.app.core.socket;

import android.content.Context;

import app.food.client.session.SessionManager;

/** The app's notification socket for the signed-in user, made anew when another user signs in. */
public class SocketHelper {
    private static SocketHelper instance;
    private final SocketNotifier notifier;

    private SocketHelper(Context context, String userId) {
        notifier = new SocketNotifier(context, userId);
    }

    public static synchronized SocketHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        SessionManager session = new SessionManager(app);
        String userId = session.isLoggedIn() ? session.getUser().getUserId() : "";
        if (instance == null || instance.notifier.context != app || !instance.notifier.userId.equals(userId)) {
            if (instance != null) {
                instance.notifier.socket.disconnect();
            }
            instance = new SocketHelper(app, userId);
        }
        return instance;
    }

    public SocketNotifier getNotifier() {
        return notifier;
    }
}
