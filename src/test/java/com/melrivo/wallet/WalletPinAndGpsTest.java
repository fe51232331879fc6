/*
 * Walks the wallet's PIN screens by building each activity from the intent its predecessor
 * started, since Robolectric records starts without launching them. The splash moves on after main
 * looper time passes, the privacy screen needs consent, and the create screen passes the PIN on in
 * key_pin. The confirmation screen goes on only with the same PIN, leading to the congratulation,
 * welcome and forgot-PIN screens. Another test checks that the continue button passes on whatever
 * digits were typed. The last test checks the GPS screen's toast for a refused permission and for
 * a known fix.
 */
package com.melrivo.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.lantevex.yassirfoodclient.R;
import com.melrivo.mobile_services.MelrivoLocation;
import com.melrivo.wallet.ui.activities.CongratulationPinActivity;
import com.melrivo.wallet.ui.activities.ConfirmCreatePinActivity;
import com.melrivo.wallet.ui.activities.CreatePinActivity;
import com.melrivo.wallet.ui.activities.ForgetPinWalletActivity;
import com.melrivo.wallet.ui.activities.PrivacyPinActivity;
import com.melrivo.wallet.ui.activities.SplashPinActivity;
import com.melrivo.wallet.ui.activities.TestGPSActivity;
import com.melrivo.wallet.ui.activities.WelcomPinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The wallet's PIN screens as they chain from their splash, and the GPS test screen. */
@RunWith(RobolectricTestRunner.class)
public class WalletPinAndGpsTest {

    /** Starts the screen the intent names, as Android would, and returns it. */
    private static <T extends Activity> T open(Intent started, Class<T> expected) {
        // Fails at once if a screen started the wrong activity, before anything is built from the
        // intent.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    @Test
    public void pinIsCreatedConfirmedAndLeadsToTheWelcomeScreens() {
        SplashPinActivity splash = Robolectric.buildActivity(SplashPinActivity.class).setup().get();
        // Moves the main looper's clock on three seconds so the splash's delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PrivacyPinActivity privacy = open(shadowOf(splash).getNextStartedActivity(), PrivacyPinActivity.class);
        privacy.btn_privacy_continue.performClick(); // consent not given: nothing opens
        assertNull(shadowOf(privacy).getNextStartedActivity());
        privacy.checkprivacy.setChecked(true);
        privacy.btn_privacy_continue.performClick();
        CreatePinActivity create = open(shadowOf(privacy).getNextStartedActivity(), CreatePinActivity.class);
        ((EditText) create.findViewById(R.id.lineField)).setText("2468");
        // No click comes before this: entering four digits alone makes the create screen start the
        // confirmation.
        ConfirmCreatePinActivity confirm = open(shadowOf(create).getNextStartedActivity(), ConfirmCreatePinActivity.class);
        // The confirmation receives the typed PIN as a string extra to compare against.
        assertEquals("2468", confirm.getIntent().getStringExtra("key_pin"));

        confirm.linePinField.setText("13"); // not the same PIN, sent with the button: nothing opens
        confirm.findViewById(R.id.ButtonContinue).performClick();
        assertNull(shadowOf(confirm).getNextStartedActivity());
        confirm.linePinField.setText("1357"); // not the same PIN: cleared, nothing opens
        assertEquals("", confirm.linePinField.getText().toString());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        // Typing the matching PIN opens the next screen without the button.
        confirm.linePinField.setText("2468");
        CongratulationPinActivity done = open(shadowOf(confirm).getNextStartedActivity(), CongratulationPinActivity.class);
        done.findViewById(R.id.ButtonContinue).performClick();
        WelcomPinActivity welcome = open(shadowOf(done).getNextStartedActivity(), WelcomPinActivity.class);
        welcome.findViewById(R.id.ButtonContinue).performClick();
        open(shadowOf(welcome).getNextStartedActivity(), ForgetPinWalletActivity.class);
    }

    @Test
    public void continueButtonHandsThePinToTheConfirmation() {
        CreatePinActivity create = Robolectric.buildActivity(CreatePinActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.lineField)).setText("24");
        // The button path hands on even a two-digit PIN; no length check stops it.
        create.findViewById(R.id.ButtonContinue).performClick();
        assertEquals("24", shadowOf(create).getNextStartedActivity().getStringExtra("key_pin"));
    }

    @Test
    public void gpsScreenShowsTheDevicesFixOrThatLocationIsRefused() {
        Application app = ApplicationProvider.getApplicationContext();
        TestGPSActivity refused = Robolectric.buildActivity(TestGPSActivity.class).setup().get();
        // Calling the callback directly with a denied result stands for the user refusing the
        // request the screen made under this code.
        refused.onRequestPermissionsResult(MelrivoLocation.REQUEST_PERMISSION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("PERMISSION_NOT_GRANTED", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.5);
        fix.setLongitude(3.25);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // A new screen is built after the grant and the fix, so it reads the location from the
        // start; setup alone leads to the toast.
        Robolectric.buildActivity(TestGPSActivity.class).setup();
        // 39.75 is 36.5 + 3.25, the fix's latitude plus its longitude.
        assertEquals("39.75", ShadowToast.getTextOfLatestToast());
    }
}
