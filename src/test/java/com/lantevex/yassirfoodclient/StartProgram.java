package com.lantevex.yassirfoodclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (tools/start.sh), not part of the test suite: starts the program as
 * Android does (the Application from the manifest, then the launcher activity), follows the screens
 * it opens, prints what the last one shows and saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /**
     * The XMPP server process, kept so stopServer can end it; it stays null if starting it threw.
     */
    private static Process xmppServer;

    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("start: server stand-in on port " + stubserver.StubServer.start(stubserver.StubServer.port()));
        // startXmppServer returns only once the XMPP port takes connections, and throws if the
        // process dies or takes too long.
        xmppServer = TestSupport.startXmppServer();
        System.out.println("start: chat XMPP server (prosody) on port " + TestSupport.XMPP_PORT);
        stubserver.SocketStandIn.start(stubserver.SocketStandIn.port());
        System.out.println("start: socket stand-in on port " + stubserver.SocketStandIn.port());
    }

    @AfterClass
    public static void stopServer() {
        stubserver.SocketStandIn.stop();
        stubserver.StubServer.stop();
        if (xmppServer != null) TestSupport.stopXmppServer(xmppServer);
    }

    @Test
    public void start() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        System.out.println("start: application " + app.getClass().getName());
        // As on a device: the installed app is signed, and the user allows the permissions it asks
        // for (the splash asks for location).
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Gives the installed package one signature, so code that reads the package's signatures
        // finds one.
        installed.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        // requestedPermissions is null when the manifest asks for none, hence the check.
        if (installed.requestedPermissions != null) shadowOf(app).grantPermissions(installed.requestedPermissions);
        // The device's GPS has a fix: -Dstart.location=LAT,LNG (default: central Algiers, near the
        // seeded stores of stubs/server/seed.properties).
        String[] position = System.getProperty("start.location", "36.7630,3.0550").split(",");
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        // position[1] needs a comma in the property: "36.7630,3.0550" gives latitude 36.763 and
        // longitude 3.055, and a value with no comma throws an index error.
        fix.setLatitude(Double.parseDouble(position[0]));
        fix.setLongitude(Double.parseDouble(position[1]));
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        String signIn = System.getProperty("start.signIn");
        // With limit 3, colons in the password survive: "213:550123456:a:b" gives the password
        // "a:b".
        if (signIn != null) signInFirst(app, signIn.split(":", 3));
        // The launcher intent as the system builds it from the manifest's launcher activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Follows at most eight screens, and also stops once a screen starts none.
        for (int i = 0; intent != null && i < 8; i++) {
            // The started intent's class must be an Activity, or asSubclass throws.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start: opening " + cls.getSimpleName());
            // setup() takes the activity through create, start and resume and makes it visible, as
            // a launch would.
            screen = Robolectric.buildActivity(cls, intent).setup().get();
            for (int t = 0; t < 50 && shadowOf(app).peekNextStartedActivity() == null; t++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // The next started intent, or null, which ends the loop after this screen.
            intent = shadowOf(app).getNextStartedActivity();
        }
        // screen stays null only if the package has no launcher intent.
        if (screen == null) return;
        System.out.println("start: the first screen is " + screen.getClass().getSimpleName() + "; it shows:");
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The screenshot is skipped when the window was never laid out to a size.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File out = new File("target/start-screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // The quality value is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("start: screenshot " + out.getAbsolutePath());
        }
    }

    /**
     * -Dstart.signIn=COUNTRY:PHONE:PASSWORD: a user signs in on the app's password screen (opened
     * as the phone-number screen opens it) before the program is started again from its launcher.
     */
    private static void signInFirst(Application app, String[] user) throws InterruptedException {
        // The same extras the phone-number screen passes: the country code and the mobile number.
        Intent intent = new Intent(app, com.lantevex.yassirfoodclient.activities.login.SignInActivity.class)
                .putExtra("countrycode", user[0]).putExtra("mobile", user[1]);
        Activity screen = Robolectric.buildActivity(com.lantevex.yassirfoodclient.activities.login.SignInActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.activity_signin_ET_password)).setText(user[2]);
        // Sets the password and submits the form.
        screen.findViewById(R.id.activity_signin_FAB_submit).performClick();
        // Up to 100 polls, about 10 s of looper time, for the sign-in screen to start another.
        for (int t = 0; t < 100 && shadowOf(app).peekNextStartedActivity() == null; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        // A sign-in that starts no screen is reported as refused.
        System.out.println("start: signed in as +" + user[0] + " " + user[1] + ": "
                + (next == null ? "refused" : "the app opens " + next.getComponent().getShortClassName()));
        // Drains the remaining recorded starts, so the launcher loop in start sees only the
        // screens it opens.
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    private static void printTexts(View view) {
        // A view that isn't visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Prints each visible TextView that has text, subclasses such as buttons included, in
        // depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in their layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
