/*
 * Checks the signed-in home screen under Robolectric: the cart badge, tab switching, the two-step
 * back press, and the reports sent to the stub server. setUp creates a LocationHelper and signs u1
 * in before each test. The test then writes cart lines through CartManager, builds HomeActivity
 * with setup(), and drives it by clicks and onBackPressed while reading its pager, currentTab and
 * backPressedOnce fields. At the end the server's user record for u1 is polled, and the activity
 * is taken through pause, stop and destroy.
 */
package com.lantevex.yassirfoodclient.activities;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.food.client.data.CartManager;
import app.food.core.location.LocationHelper;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

/** The signed-in user's home screen, started as the log-in screens start it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeActivityTest {
    /**
     * The application context, set before each test and shared by setUp and the test.
     */
    private Context context;

    @Rule
    public final ExternalResource server = TestSupport.server();

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        new LocationHelper(context); // made by the splash screen before the home screen opens
        signIn(context, "u1", "213", null);
    }

    @Test
    public void homeReportsToServerShowsCartSumAndSwitchesTabs() throws Exception {
        // two cart lines, quantities 2 and 3
        CartManager cart = new CartManager(context);
        cart.addToCart("r1", "f1", "1", "Pizza", "2", "1", "10", "u", "piece", "500", "0",
                "", "", "normal", "1000", "", "", "", "", "0", "Pizza Roma", "no");
        cart.addToCart("r1", "f2", "2", "Salad", "3", "1", "10", "u", "piece", "300", "0",
                "", "", "normal", "900", "", "", "", "", "0", "Pizza Roma", "no");
        // The cart is written and closed before the activity is built, because the badge is read
        // right after setup.
        cart.close();

        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup();
        HomeActivity home = controller.get();

        // the badge sums the quantities
        TextView badge = home.findViewById(R.id.action_main_home_cart_nb_item);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge shows the sum of the line quantities, 2 + 3 = 5, not the line count of 2.
        assertEquals("5", badge.getText().toString());

        // home tab first; a tap on "explore" selects tab 2, back returns to tab 1
        assertEquals(0, home.pager.getCurrentItem());
        home.findViewById(R.id.activity_main_home_LAY_explore).performClick();
        // currentTab counts from 1 while the pager counts from 0, so explore is tab 2 and pager
        // item 1.
        assertEquals(2, home.currentTab);
        assertEquals(1, home.pager.getCurrentItem());
        int red = context.getColor(R.color.red_enable);
        assertEquals(red, ((TextView) home.findViewById(R.id.activity_main_home_TXT_explore)).getCurrentTextColor());
        assertEquals(context.getColor(R.color.dark_600),
                ((TextView) home.findViewById(R.id.activity_main_home_TXT_home)).getCurrentTextColor());
        // Back from a tab other than home returns to the home tab instead of arming the exit.
        home.onBackPressed();
        assertEquals(1, home.currentTab);
        assertEquals(0, home.pager.getCurrentItem());
        // on the home tab a first back only arms the exit, for two seconds
        home.onBackPressed();
        assertTrue(home.backPressedOnce);
        assertFalse(home.isFinishing());
        // Advancing the main looper by 2000 ms runs the delayed reset of backPressedOnce, so a
        // later back press would arm the exit again instead of leaving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(home.backPressedOnce);

        // the mode and app-info reports reached the server's user record
        await(() -> StubServer.store().get("user", "u1").get("mode") != null
                && StubServer.store().get("user", "u1").get("app_version") != null);
        // The reports are sent in the background, hence the poll above; the record is then
        // expected to hold mode gcm and device Android.
        Map<String, String> user = StubServer.store().get("user", "u1");
        assertEquals("gcm", user.get("mode"));
        assertEquals("Android", user.get("last_used_device"));
        // Completes the lifecycle so the activity's stop and destroy code also runs inside the
        // test.
        controller.pause().stop().destroy();
    }
}
