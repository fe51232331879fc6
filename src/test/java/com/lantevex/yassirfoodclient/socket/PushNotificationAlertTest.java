/*
 * Each test signs user u3 in with an order marked in progress and opens PushNotificationAlert with
 * the extras sent for order o3 and one ORDER_ACTION. It then taps the dialog's OK button and
 * checks where the app goes next. The rejected order is checked right after the tap. The admin
 * change goes through the server, so that test waits for the next activity and for the alert to
 * finish.
 */
package com.lantevex.yassirfoodclient.socket;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import app.food.client.session.SessionManager;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.OrderListActivity;
import com.lantevex.yassirfoodclient.activities.login.MainPageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The order-event dialog's other answers: a rejected order opens the past orders; an admin change signs the user out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationAlertTest {
    @Rule
    public final ExternalResource server = TestSupport.server();

    private Application app;
    private SessionManager session;

    @Before
    public void signIn() {
        app = ApplicationProvider.getApplicationContext();
        session = TestSupport.signIn(app, "u3", "213", "DA");
        // Set to true here so each test can see the dialog clear it.
        session.setOrderInProgress(true);
    }

    @Test
    public void aRejectedOrderEndsTheOrderInProgressAndOpensThePastOrders() {
        PushNotificationAlert alert = open("order_rejected");
        alert.findViewById(R.id.dialog_socket_TXT_ok).performClick();
        Intent next = shadowOf(alert).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("push", next.getStringExtra("tag"));
        // The default of true makes this check fail unless the key holds an explicit false.
        assertFalse(session.preferences.getBoolean(SessionManager.KEY_ORDER_IN_PROGRESS, true));
    }

    @Test
    public void anAdminChangeSignsTheUserOutOnTheServerAndOpensTheWelcomeScreen() {
        // The server's user record gets a mode value, so its removal shows that the sign-out
        // reached the server.
        StubServer.store().get("user", "u3").put("mode", "socket");
        PushNotificationAlert alert = open("admin_changed");
        alert.findViewById(R.id.dialog_socket_TXT_ok).performClick();
        // The next activity is awaited rather than read at once, because the sign-out goes through
        // the server first.
        Intent next = TestSupport.awaitStarted(alert);
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        assertNull(StubServer.store().get("user", "u3").get("mode"));
        assertFalse(new SessionManager(app).isLoggedIn());
        await(alert::isFinishing);
    }

    /** The dialog as the notification socket opens it for an event of order o3. */
    private PushNotificationAlert open(String action) {
        Intent intent = new Intent(app, PushNotificationAlert.class)
                .putExtra("TITLE_INTENT", "Pizza Roma").putExtra("MESSAGE_INTENT", "Your order o3")
                .putExtra("ORDER_ID_INTENT", "o3").putExtra("ORDER_ACTION", action)
                .putExtra("ORDER_REST_NAME", "Pizza Roma").putExtra("ORDER_PRICE", "950.0").putExtra("FOOD_COUNT", "1");
        // Each of these extras is sent as an empty string; only the order fields above carry
        // values.
        for (String key : new String[]{"USER_LAT", "USER_LONG", "REST_LAT", "REST_LONG", "TRACKING_ID", "BEARING_VALUE",
                "DRIVER_IMAGE", "DRIVER_NUMBER", "DRIVER_NAME"}) {
            intent.putExtra(key, "");
        }
        // setup() takes the dialog activity through create, start and resume, so its views and OK
        // button are live.
        return Robolectric.buildActivity(PushNotificationAlert.class, intent).setup().get();
    }
}
