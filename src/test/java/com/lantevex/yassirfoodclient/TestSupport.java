package com.lantevex.yassirfoodclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.food.client.models.SelectedAddress;
import app.food.client.models.UserInfo;
import app.food.client.session.SessionManager;
import app.food.core.location.LocationHelper;

import com.lantevex.yassirfoodclient.activities.HomeActivity;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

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

    /** Runs the main looper (where the server's replies arrive) until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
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
        compose.waitUntil(10000, () -> !FindersKt.onAllNodesWithText(compose, text, substring, false, false)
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
}
