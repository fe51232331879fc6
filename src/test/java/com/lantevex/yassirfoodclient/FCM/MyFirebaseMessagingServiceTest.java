package com.lantevex.yassirfoodclient.FCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.OrderListActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.DriverTrackingActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.OrderStatusActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.SocketStandIn;

/**
 * Push messages: the server stand-in turns an order event of a user not in socket mode into a
 * push message; handed to the service as Firebase would, it becomes a notification that opens the
 * order's screen. A message without order data shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Rule
    public final ExternalResource server = TestSupport.server();

    private Application app;
    private MyFirebaseMessagingService service;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Saves u3 with country code 213 and currency symbol DA, as the log-in screens do.
        TestSupport.signIn(app, "u3", "213", "DA");
        // create() runs only the service's onCreate; the tests then call onMessageReceived
        // directly, as Firebase would.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aPickedUpOrdersPushOpensItsStatusWhichHandsOverToTracking() {
        // orderEvent returns the whole event, and only its "data" payload goes into the push.
        service.onMessageReceived(push(SocketStandIn.orderEvent("o3", "driver_pickedup").get("data")));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Pizza Roma", shown.extras.getString(Notification.EXTRA_TITLE));
        // The text joins the order id and the status with its underscore turned into a space:
        // driver_pickedup becomes "driver pickedup".
        assertEquals("Your order o3: driver pickedup", shown.extras.getString(Notification.EXTRA_TEXT));
        // The notification's pending intent is read back through its shadow to see which screen it
        // opens.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(OrderStatusActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("o3", opens.getStringExtra("ORDER_ID_INTENT"));
        // The intent also carries the event's tracking id, the driver's number and the user's
        // latitude.
        assertEquals("t3", opens.getStringExtra("TRACKING_ID"));
        assertEquals("213550111222", opens.getStringExtra("DRIVER_NUMBER"));
        assertEquals("36.766", opens.getStringExtra("USER_LAT"));

        // Only create() runs, and the tracking start is already recorded, so the status screen
        // opens tracking during onCreate for a picked-up order.
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, opens).create().get();
        Intent tracking = shadowOf(status).getNextStartedActivity();
        assertEquals(DriverTrackingActivity.class.getName(), tracking.getComponent().getClassName());
        // The tracking screen gets the food count and the store's longitude as strings.
        assertEquals("1", tracking.getStringExtra("FOOD_COUNT"));
        assertEquals("3.056", tracking.getStringExtra("REST_LONG"));
    }

    @Test
    public void aRejectedOrdersPushOpensThePastOrders() {
        // A rejected order's notification opens the order history instead of the status screen.
        service.onMessageReceived(push(SocketStandIn.orderEvent("o3", "order_rejected").get("data")));
        Intent opens = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(OrderListActivity.class.getName(), opens.getComponent().getClassName());
        // The "tag" extra marks the history as opened from a push.
        assertEquals("push", opens.getStringExtra("tag"));
    }

    @Test
    public void aMessageWithoutOrderDataShowsNothing() {
        // A notification-style message with no "data" key, which the service turns into nothing
        // shown.
        Bundle message = new Bundle();
        message.putString("from", "sender");
        message.putString("gcm.notification.body", "Hello");
        service.onMessageReceived(new RemoteMessage(message));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /** A data message as Firebase hands it over: the order event's payload under "data". */
    private static RemoteMessage push(String data) {
        // "from" names a sender, as in a real message, and the payload goes under "data" as one
        // string.
        Bundle message = new Bundle();
        message.putString("from", "sender");
        message.putString("data", data);
        return new RemoteMessage(message);
    }
}
