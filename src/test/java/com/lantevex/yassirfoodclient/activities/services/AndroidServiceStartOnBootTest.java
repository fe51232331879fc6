package com.lantevex.yassirfoodclient.activities.services;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.bookingactivities.OrderStatusActivity;
import com.lantevex.yassirfoodclient.socket.PushNotificationAlert;

import common.app.core.socket.SocketHelper;
import common.app.core.socket.SocketNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.SocketStandIn;
import stubserver.StubServer;

/**
 * The mode reporter (started by the order status and tracking screens): with the app on top it
 * tells the server "socket" and connects the notification socket, over which the server's order
 * events open the order-event dialog; with another app on top it tells "gcm" and drops the socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidServiceStartOnBootTest {
    @Rule
    public final ExternalResource server = TestSupport.server();
    @Rule
    public final ExternalResource sockets = TestSupport.sockets();

    private Application app;
    private SocketNotifier notifier;

    @Before
    public void signIn() {
        app = ApplicationProvider.getApplicationContext();
        TestSupport.signIn(app, "u3", "213", "DA");
        // getInstance hands out a shared helper, so this notifier is the same one the service
        // connects or drops.
        notifier = SocketHelper.getInstance(app).getNotifier();
    }

    @After
    public void disconnect() {
        // The notifier is shared and not recreated per test, so its socket is closed here to keep
        // one test's connection out of the next.
        notifier.socket.disconnect();
    }

    @Test
    public void onTopTheAppIsInSocketModeAndAnOrderEventOpensTheDialog() {
        topTask(app.getPackageName());
        // startCommand(0, 1) calls onStartCommand once, with no flags and start id 1, as a single
        // start would.
        Robolectric.buildService(AndroidServiceStartOnBoot.class).create().startCommand(0, 1);
        // Both the stored mode and the connection must hold, in whatever order the server call and
        // the socket connect complete.
        await(() -> "socket".equals(StubServer.store().get("user", "u3").get("mode")) && notifier.connected);

        SocketStandIn.orderEvent("o3", "driver_accepted"); // the server sends it on the socket
        Intent sent = TestSupport.awaitStarted(app);
        assertEquals(PushNotificationAlert.class.getName(), sent.getComponent().getClassName());
        PushNotificationAlert alert = Robolectric.buildActivity(PushNotificationAlert.class, sent).setup().get();
        assertEquals("Pizza Roma", ((TextView) alert.findViewById(R.id.dialog_socket_TXT_title)).getText().toString());
        // The message is built from the order id and the action, with the underscore shown as a
        // space: "driver_accepted" becomes "driver accepted".
        assertEquals("Your order o3: driver accepted", ((TextView) alert.findViewById(R.id.dialog_socket_TXT_message)).getText().toString());

        alert.findViewById(R.id.dialog_socket_TXT_ok).performClick();
        // OK starts the order status screen, and its extras carry the order's driver and price
        // details as strings; the price is "950.0", not a number.
        Intent status = shadowOf(alert).getNextStartedActivity();
        assertEquals(OrderStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("o3", status.getStringExtra("ORDER_ID_INTENT"));
        assertEquals("driver_accepted", status.getStringExtra("ORDER_ACTION"));
        assertEquals("yacine mansouri", status.getStringExtra("DRIVER_NAME"));
        assertEquals("213550111222", status.getStringExtra("DRIVER_NUMBER"));
        assertEquals("950.0", status.getStringExtra("ORDER_PRICE"));
    }

    @Test
    public void awayFromTheAppTheServerIsToldGcmModeAndTheSocketIsDropped() {
        // Connects first so that the service has a live socket to drop.
        notifier.connect();
        await(() -> notifier.connected);
        topTask("com.example.other");
        Robolectric.buildService(AndroidServiceStartOnBoot.class).create().startCommand(0, 1);
        await(() -> "gcm".equals(StubServer.store().get("user", "u3").get("mode")) && !notifier.connected);
    }

    @Test
    public void withNoRunningTaskKnownTheServerIsToldGcmMode() {
        // no topTask: the system lists no running task (Robolectric's default)
        Robolectric.buildService(AndroidServiceStartOnBoot.class).create().startCommand(0, 1);
        // Only the mode is awaited, because no socket was connected in this test.
        await(() -> "gcm".equals(StubServer.store().get("user", "u3").get("mode")));
    }

    /** The system's running tasks: one, with a screen of the given package on top. */
    private void topTask(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Only the package of topActivity is compared; the ".Screen" class name is arbitrary.
        task.topActivity = new ComponentName(packageName, packageName + ".Screen");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }
}
