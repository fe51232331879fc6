/*
 * Runs the save-delivery screen on a simulated GPS fix with a shadowed geocoder, then saves twice:
 * first with a tag the server refuses, then with a custom tag it accepts. The setup grants the
 * location permissions, enables GPS, posts the fix, builds the location helper and signs u1 in.
 * The test then checks the map pin, the geocoded line, the broadcast the screen sends and the
 * address row the server stored.
 */
package com.lantevex.yassirfoodclient.activities.location;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.food.core.location.LocationHelper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;

/** "Current location" on the location search opens the map on the device's fix; a tagged save reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = SaveDeliveryActivityTest.StreetGeocoder.class)
public class SaveDeliveryActivityTest {

    /** The device's geocoder knows one street at the fix. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Robolectric calls this instead of Geocoder.getFromLocation because the class is listed
         * in the test's shadows. A latitude within 1e-6 of 36.7525, the fix, gives a one-address
         * list; any other latitude gives an empty list.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address street = new Address(Locale.getDefault());
            // Setting the line to null for other points lets the return statement decide between
            // the one-item list and the empty list from that single line.
            street.setAddressLine(0, Math.abs(latitude - 36.7525) < 1e-6 ? "8 Rue Larbi Ben M'hidi, Alger" : null);
            return street.getAddressLine(0) == null ? Collections.emptyList() : Collections.singletonList(street);
        }
    }

    @Rule
    public final ExternalResource server = TestSupport.server();

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        // Both permissions are granted up front, so the app's location permission checks pass
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is marked enabled before the fix is posted on that provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.7525);
        fix.setLongitude(3.0420);
        // The fix gets a current timestamp instead of zero.
        fix.setTime(System.currentTimeMillis());
        // simulateLocation makes the fix the shadow manager's location for GPS.
        shadowOf(manager).simulateLocation(fix);
        new LocationHelper(app); // made by the splash screen
        signIn(app, "u1", null, null);
    }

    @Test
    public void taggedCurrentLocationIsSavedAndAnnounced() throws Exception {
        // The search screen is built with no intent, as when it is opened fresh.
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class).setup().get();
        // Calling onComplete with the current-location ripple acts as if that ripple's animation
        // had just ended. The screen then starts the save screen with the tag "current".
        search.onComplete(search.currentLocationRipple);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("current", next.getStringExtra("tag"));

        SaveDeliveryActivity screen = Robolectric.buildActivity(SaveDeliveryActivity.class, next).setup().get();
        // the map comes up (as Play services would report it) and the pin lands on the fix
        GoogleMap map = new GoogleMap();
        ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).callback.onMapReady(map);
        // The first marker on the map must sit on the fix's latitude.
        assertEquals(36.7525, map.markers.get(0).getPosition().latitude, 1e-9);
        // The address text fills in only after the geocoder answers, so the test waits for its
        // start before comparing the whole line.
        await(() -> screen.addressText.getText().toString().startsWith("8 Rue"));
        assertEquals("8 Rue Larbi Ben M'hidi, Alger", screen.addressText.getText().toString());

        // u1 has a home and a work address already: the server refuses a second home, shown in an
        // alert that OK closes
        screen.homeLayout.performClick();
        // Saves with the home tag chosen, which the server refuses for u1.
        screen.saveButton.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A home address is already saved", shadowOf(alert).getMessage().toString());
        // The positive button closes the alert, and the looper idle that follows lets the
        // dismissal take effect.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        // A refused save leaves the screen open, so another tag can be tried.
        assertFalse(screen.isFinishing());
        // tag this one "Parents"
        screen.othersLayout.performClick();
        // With the others option chosen, the typed text becomes the address type that is sent and
        // stored.
        screen.othersInput.setText("Parents");
        screen.saveButton.performClick();
        // The screen finishes only after the server accepts the save.
        await(screen::isFinishing);

        // The search screen is finishing as well, though the test acted only on the save screen.
        assertTrue(search.isFinishing());
        List<Intent> sent = shadowOf((Application) ApplicationProvider.getApplicationContext()).getBroadcastIntents();
        // Only the last broadcast is checked, since the app may have sent others before it.
        Intent done = sent.get(sent.size() - 1);
        assertEquals("com.finish.savedeliverypage", done.getAction());
        assertEquals("8 Rue Larbi Ben M'hidi, Alger", done.getStringExtra("LOCATION"));
        assertEquals("Parents", done.getStringExtra("ADDRESSTYPE"));
        // The latitude travels as the string "36.7525".
        assertEquals("36.7525", done.getStringExtra("LATITUDE"));
        Map<String, String> saved = StubServer.store().find("address", "user_id", "u1", "type", "Parents");
        assertNotNull(saved);
        assertEquals("8 Rue Larbi Ben M'hidi, Alger", saved.get("line1"));
        // The longitude 3.0420 is stored as "3.042", the double printed without its trailing zero.
        assertEquals("3.042", saved.get("lng"));
    }
}
