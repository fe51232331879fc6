/*
 * Opens the add-address map screen for u2 with the device fixed at 36.7525, 3.0420 and the
 * geocoder shadow from SaveDeliveryActivityTest. One test saves the address the fix resolves to
 * and reads it back from StubServer's store and from the last broadcast. The other picks a place
 * through the autocomplete activity and hands its result back to the map screen, whose pin and
 * coordinates follow it.
 */
package com.lantevex.yassirfoodclient.activities.account;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.deviceAt;
import static com.lantevex.yassirfoodclient.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.location.SaveDeliveryActivityTest;
import com.lantevex.yassirfoodclient.utils.CustomMapFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** A new address: the map comes up on the device's fix, the tag is home, save stores it on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = SaveDeliveryActivityTest.StreetGeocoder.class)
public class AddAddressActivityTest {
    @Rule
    public final ExternalResource server = TestSupport.server();

    @Test
    public void newAddressOnTheFixIsSavedAsHome() {
        Application app = ApplicationProvider.getApplicationContext();
        deviceAt(36.7525, 3.0420);
        signIn(app, "u2", null, null);

        AddAddressActivity screen = Robolectric.buildActivity(AddAddressActivity.class, new Intent(app, AddAddressActivity.class)).setup().get();
        // The map fragment is found through the framework fragment manager by its layout id; its
        // map object exposes the markers and camera checked below.
        CustomMapFragment map = (CustomMapFragment) screen.getFragmentManager().findFragmentById(R.id.actvity_manage_add_address_MAP);
        await(() -> screen.googleMap != null);
        // The first marker and the camera target both sit on the device fix, latitude 36.7525.
        assertEquals(36.7525, map.map.markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(36.7525, map.map.camera.position.target.latitude, 1e-9);
        await(() -> screen.setAddressText.getText().toString().startsWith("8 Rue"));
        assertEquals("home", screen.addressType); // no home saved yet: home is picked

        screen.saveButton.performClick();
        // The store is read only after the screen finishes, which follows the save.
        await(screen::isFinishing);

        Map<String, String> saved = StubServer.store().find("address", "user_id", "u2", "type", "home");
        assertNotNull(saved);
        assertEquals("8 Rue Larbi Ben M'hidi, Alger", saved.get("line1"));
        // 3.0420 comes back from the store as "3.042": as a double it has no trailing zero when
        // turned into text.
        assertEquals("3.042", saved.get("lng"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is the cart-address one, and its address list extra includes the
        // saved line.
        assertEquals("com.finish.cartaddresspage", sent.get(sent.size() - 1).getAction());
        assertTrue(sent.get(sent.size() - 1).getStringExtra("select_address_list").contains("8 Rue"));
    }

    @Test
    public void aPlaceFoundBySearchMovesThePin() {
        Application app = ApplicationProvider.getApplicationContext();
        deviceAt(36.7525, 3.0420);
        signIn(app, "u2", null, null);
        // Built without an intent this time, unlike the test above.
        AddAddressActivity screen = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        await(() -> screen.googleMap != null);

        // Tapping the address text starts the autocomplete activity for a result; that intent is
        // built into the activity here.
        screen.setAddressText.performClick();
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        places.query.setText("place des martyrs"); // the one in Tripoli is outside the search box
        assertEquals(1, places.results.getAdapter().getCount());
        places.results.performItemClick(null, 0, 0);
        // The autocomplete activity's result code and intent are handed back to the map screen as
        // its activity result.
        shadowOf(screen).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());

        assertEquals("Place des Martyrs, Alger", screen.setAddressText.getText().toString());
        // The latitude is kept as the string "36.7856", and the pin is moved to the same point.
        assertEquals("36.7856", screen.latitude);
        assertEquals(36.7856, screen.pinMarker.getPosition().latitude, 1e-9);
    }
}
