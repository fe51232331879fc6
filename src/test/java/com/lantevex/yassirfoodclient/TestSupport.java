package com.lantevex.yassirfoodclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.food.client.models.SelectedAddress;
import app.food.client.models.UserInfo;
import app.food.client.session.SessionManager;
import app.food.core.location.LocationHelper;

import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.OrderDetailActivity;
import com.lantevex.yassirfoodclient.activities.OrderListActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.FoodListActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.RestuarantDetailsListScreen;
import com.melrivo.express.MelrivoExpress;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.SemanticsNodeInteraction;
import androidx.compose.ui.test.junit4.ComposeTestRule;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextWrapper;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Comparator;
import java.util.stream.Stream;
import java.util.function.BooleanSupplier;

import stubserver.SocketStandIn;
import stubserver.StubServer;

/** What many tests share: the server stand-in, a signed-in user, waiting on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The server stand-in, freshly seeded, for each test of the class that holds it as a {@code @Rule}. */
    public static ExternalResource server() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                StubServer.start(StubServer.port());
            }

            @Override
            protected void after() {
                StubServer.stop();
            }
        };
    }

    /**
     * The socket stand-in (driver positions, order and cart events; it works on the server
     * stand-in's store) for each test of the class that holds it as a {@code @Rule}.
     */
    public static ExternalResource sockets() {
        return new ExternalResource() {
            @Override
            protected void before() {
                SocketStandIn.start(SocketStandIn.port());
            }

            @Override
            protected void after() {
                SocketStandIn.stop();
            }
        };
    }

    /** Base of a test class whose tests share one server stand-in, seeded once for the class. */
    public abstract static class SharedServer {
        @BeforeClass
        public static void startServer() throws Exception {
            StubServer.start(StubServer.port());
        }

        @AfterClass
        public static void stopServer() {
            StubServer.stop();
        }
    }

    /**
     * The chat's XMPP server, Debian's prosody with the project's tools/prosody.cfg.lua, started
     * afresh (empty data folder target/prosody) for each test of the class that holds it as a
     * {@code @Rule}, and stopped after it.
     */
    public static ExternalResource xmppServer() {
        return new ExternalResource() {
            private Process prosody;

            @Override
            protected void before() throws Throwable {
                prosody = startXmppServer();
            }

            @Override
            protected void after() {
                stopXmppServer(prosody);
            }
        };
    }

    /** The c2s port of tools/prosody.cfg.lua (the app's setting melrivo_chat_xmpp_port). */
    public static final int XMPP_PORT = 15222;

    /** Starts prosody (config -Dchat.xmpp.config, data -Dchat.xmpp.dir, as the server stand-in's ChatHandler) and waits until it takes connections. */
    public static Process startXmppServer() throws IOException, InterruptedException {
        File dir = new File(System.getProperty("chat.xmpp.dir", "target/prosody")).getAbsoluteFile();
        if (dir.exists()) {
            try (Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        dir.mkdirs();
        File config = new File(System.getProperty("chat.xmpp.config", "tools/prosody.cfg.lua")).getAbsoluteFile();
        ProcessBuilder builder = new ProcessBuilder("prosody", "--config", config.getPath(), "-F")
                .redirectErrorStream(true).redirectOutput(new File(dir, "console.log"));
        builder.environment().put("CHAT_XMPP_DIR", dir.getPath());
        Process prosody = builder.start();
        Runtime.getRuntime().addShutdownHook(new Thread(prosody::destroy));
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", XMPP_PORT)) {
                return prosody;
            } catch (IOException notYet) {
                if (!prosody.isAlive() || System.currentTimeMillis() > end) {
                    prosody.destroy();
                    throw new IOException("prosody did not start: see " + new File(dir, "console.log"));
                }
                Thread.sleep(50);
            }
        }
    }

    public static void stopXmppServer(Process prosody) {
        prosody.destroy();
        try {
            prosody.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Saves the user as the log-in screens do and marks the session signed in; null values stay unset. */
    public static SessionManager signIn(Context context, String userId, String countryCode, String currencySymbol) {
        SessionManager session = new SessionManager(context);
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setCountryCode(countryCode);
        user.setCurrencySymbol(currencySymbol);
        session.saveUserInfo(user);
        session.setLoggedIn(true);
        return session;
    }

    /** The home screen of a signed-in user (country 213) with a delivery place, as the splash opens it. */
    public static ActivityController<HomeActivity> openHome(String userId, SelectedAddress place, int flags) {
        Context context = ApplicationProvider.getApplicationContext();
        new LocationHelper(context); // made by the splash screen before the home screen opens
        signIn(context, userId, "213", null).saveSelectedAddress(place);
        return Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class).addFlags(flags)).setup();
    }

    /** The device's GPS has a fix at the position (location allowed); a LocationHelper reads it, as the splash makes one. */
    public static void deviceAt(double latitude, double longitude) {
        Context app = ApplicationProvider.getApplicationContext();
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        new LocationHelper(app);
    }

    /** Runs the main looper (where the server's replies arrive) until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue("timed out", done.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The intent MelrivoExpress.showUi sends when a signed-in user (country 213) at that delivery
     * place opens the express UI from the home screen, as an integrating app does.
     */
    public static Intent showExpress(String userId, SelectedAddress place) {
        HomeActivity home = openHome(userId, place, 0).get();
        MelrivoExpress.showUi(home, "213", "550123456");
        return awaitStarted(home);
    }

    /** Waits (at most 10 s) until a Compose screen shows the text (whole text, or part of one when substring). */
    public static void awaitText(ComposeTestRule compose, String text, boolean substring) {
        compose.waitUntil(30000, () -> !FindersKt.onAllNodesWithText(compose, text, substring, false, false)
                .fetchSemanticsNodes(true, "").isEmpty());
    }

    /**
     * Taps a Compose node half a second after the last tap (the express buttons drop taps that
     * follow another too closely, by the device's clock, which only moves when a test moves it).
     */
    public static void tap(SemanticsNodeInteraction node) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ActionsKt.performClick(node);
    }

    /** Waits until a screen is started from the given activity (or the application) and returns its intent. */
    public static Intent awaitStarted(ContextWrapper from) {
        ShadowContextWrapper shadow = Shadow.extract(from);
        await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** Waits until the screen starts one of the given class (past the others it starts) and returns its intent. */
    public static Intent awaitStarted(ContextWrapper from, Class<?> type) {
        ShadowContextWrapper shadow = Shadow.extract(from);
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while ((next = shadow.getNextStartedActivity()) != null) {
                if (type.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The text a screen's text view shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text a text view under the root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What u1 opens from the order history: o2 (seeded, newest; CIB, pending), its details, then "Track". */
    public static Intent orderStatusIntent(Context app) {
        OrderListActivity history = Robolectric.buildActivity(OrderListActivity.class, new Intent(app, OrderListActivity.class)).setup().get();
        ListView orders = history.findViewById(R.id.activity_order_LV);
        await(() -> orders.getAdapter() != null);
        orders.performItemClick(null, 0, 0);
        OrderDetailActivity details = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        await(() -> details.orderAction != null);
        details.trackOrderView.performClick();
        Intent track = shadowOf(details).getNextStartedActivity();
        // what the status screen starts is all that the test sees next
        shadowOf(details).clearNextStartedActivities();
        return track;
    }

    /** The menu of Pizza Roma (seeded r1), then a tap on one of its categories, as the user does. */
    public static FoodListActivity openCategory(Context app, String name) {
        Intent menu = new Intent(app, RestuarantDetailsListScreen.class)
                .putExtra("store_id", "r1").putExtra("store_name", "Pizza Roma")
                .putExtra("store_time", "30 min").putExtra("rating", "4.5")
                .putExtra("image_url", "http://127.0.0.1:8089/images/pizza-roma.png");
        RestuarantDetailsListScreen screen = Robolectric.buildActivity(RestuarantDetailsListScreen.class, menu).setup().get();
        ListView categories = screen.findViewById(R.id.activity_restuarant_details_EXPLV);
        await(() -> categories.getAdapter() != null && categories.getChildCount() > 0);
        int position = -1;
        for (int i = 0; i < categories.getChildCount(); i++) {
            TextView category = categories.getChildAt(i).findViewById(R.id.item_category_TXT_name);
            if (name.equals(category.getText().toString())) position = i;
        }
        assertTrue(position >= 0);
        categories.performItemClick(categories.getChildAt(position), position, position);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(FoodListActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(FoodListActivity.class, opened).setup().get();
    }
}
