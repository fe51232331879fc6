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
        long end = System.currentTimeMillis() + 10000;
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

    /** Runs the main looper (where the server's replies arrive) until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue("timed out", done.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a screen is started from the given activity (or the application) and returns its intent. */
    public static Intent awaitStarted(ContextWrapper from) {
        ShadowContextWrapper shadow = Shadow.extract(from);
        await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }
}
