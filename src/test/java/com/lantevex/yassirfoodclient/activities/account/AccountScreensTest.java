/*
 * Reaches each account screen the way the user does and checks what it shows and what it leaves in
 * the test server's store. Each test starts with Picasso's provider set up, the device fixed at
 * 36.7525, 3.0420 and u1 signed in; with the geocoder shadow from SaveDeliveryActivityTest, that
 * point reads back as an address beginning "8 Rue". Most screens come through fromAccountTab,
 * which opens the home activity, switches to the account tab and builds the activity the entry
 * started. Results are checked on the screen, in StubServer's store, in toasts and dialogs, or in
 * the application's broadcasts.
 */
package com.lantevex.yassirfoodclient.activities.account;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.awaitStarted;
import static com.lantevex.yassirfoodclient.TestSupport.deviceAt;
import static com.lantevex.yassirfoodclient.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.location.GoogleLocationActivity;
import com.lantevex.yassirfoodclient.activities.location.SaveDeliveryActivityTest;
import com.squareup.picasso.PicassoProvider;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Map;

import app.food.client.session.SessionManager;
import stubserver.StubServer;

/**
 * The account screens, opened as the user opens them (home screen, account tab, the screen's entry):
 * saved addresses (list, change one on the map), password, profile; the old place search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = SaveDeliveryActivityTest.StreetGeocoder.class)
public class AccountScreensTest {
    @Rule
    public final ExternalResource server = TestSupport.server();
    private Application app;

    @Before
    public void signInAmina() {
        app = ApplicationProvider.getApplicationContext();
        // Registered before any screen that loads images through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // This is the point the tests drag pins to or add addresses at, so each save lands on the
        // "8 Rue" street.
        deviceAt(36.7525, 3.0420);
        signIn(app, "u1", "213", null);
    }

    @Test
    public void aSavedAddressIsMovedOnTheMapAndTheListShowsIt() {
        ManageAddressActivity list = fromAccountTab(R.id.fragment_account_TXT_addresses, ManageAddressActivity.class);
        await(() -> list.addressList.getAdapter() != null);
        // u1 has two saved addresses, home and work, and the session's flags agree.
        assertEquals(2, list.addressList.getAdapter().getCount());
        assertTrue(new SessionManager(app).hasHomeAddress());
        assertTrue(new SessionManager(app).hasWorkAddress());

        // The work address (Constantine) is opened on the map and its pin dragged to Alger.
        View work = list.addressList.getAdapter().getView(0, null, list.addressList);
        // Clicking a row starts the map screen with the address id, ad1 for the work address.
        work.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals("ad1", edit.getStringExtra("addressid"));
        AddAddressActivity map = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        // The map arrives asynchronously, so the pin is read only after googleMap is set.
        await(() -> map.googleMap != null);
        // The pin starts on the stored work address at latitude 36.3650.
        Marker pin = map.pinMarker;
        assertEquals(36.3650, pin.getPosition().latitude, 1e-9);
        pin.setPosition(new LatLng(36.7525, 3.0420));
        // Moving the marker in code does not raise the drag callback, so the listener's drag end
        // is called by hand to make the screen geocode the new point.
        map.googleMap.markerDragListener.onMarkerDragEnd(pin);
        await(() -> map.setAddressText.getText().toString().startsWith("8 Rue"));
        map.saveButton.performClick();
        // The store is read only after the screen finishes, which follows the save.
        await(map::isFinishing);

        assertEquals("8 Rue Larbi Ben M'hidi, Alger", StubServer.store().get("address", "ad1").get("line1"));
        // The type stays work: moving the pin changes the line, not the tag.
        assertEquals("work", StubServer.store().get("address", "ad1").get("type"));
        // The map's broadcast reloads the list.
        await(() -> "8 Rue Larbi Ben M'hidi, Alger".equals(line(list, 0)));
    }

    @Test
    public void anAddressTaggedOthersIsMovedOnTheMapAndKeepsItsTag() {
        // A third address with the others tag, stored on the fix point, so the map resolves it to
        // the same "8 Rue" line.
        StubServer.store().add("address", Map.of("user_id", "u1", "line1", "Rue Hassiba Ben Bouali, Alger",
                "type", "others", "lat", "36.7525", "lng", "3.0420"));
        ManageAddressActivity list = fromAccountTab(R.id.fragment_account_TXT_addresses, ManageAddressActivity.class);
        // The count check makes the wait end only once the added address is listed as row 2.
        await(() -> list.addressList.getAdapter() != null && list.addressList.getAdapter().getCount() == 3);
        list.addressList.getAdapter().getView(2, null, list.addressList).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        AddAddressActivity map = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        await(() -> map.setAddressText.getText().toString().startsWith("8 Rue"));
        map.saveButton.performClick();
        await(map::isFinishing);
        // The edited address is looked up by the id the row passed, since it was added without a
        // known id.
        Map<String, String> saved = StubServer.store().get("address", edit.getStringExtra("addressid"));
        assertEquals("8 Rue Larbi Ben M'hidi, Alger", saved.get("line1"));
        // The others tag survives the save, as work does in the test above.
        assertEquals("others", saved.get("type"));
    }

    @Test
    public void aThirdAddressCannotBeTaggedHome() {
        // Built directly rather than from the account tab; only the two existing addresses matter
        // here.
        ManageAddressActivity list = Robolectric.buildActivity(ManageAddressActivity.class).setup().get();
        await(() -> list.addressList.getAdapter() != null);
        // onComplete is called with the add button as if it had been tapped; the next started
        // activity is the map screen with no address id.
        list.onComplete(list.addAddressButton);
        AddAddressActivity map = Robolectric.buildActivity(AddAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // home and work are taken: the label box for another tag is open
        assertEquals(View.VISIBLE, map.inputLayout.getVisibility());
        await(() -> map.setAddressText.getText().toString().startsWith("8 Rue"));
        // A custom label of home is refused, since a home address already exists.
        map.othersInput.setText("home");
        map.saveButton.performClick();
        // The refusal is an alert dialog with the home tag message, and nothing is stored: u1
        // still has exactly two addresses.
        assertEquals(app.getString(R.string.home_TXT_tag), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(2, StubServer.store().all("address").stream().filter(a -> "u1".equals(a.get("user_id"))).count());
    }

    @Test
    public void thePasswordIsChangedOnlyToAValidOne() {
        ChangePasswordActvity screen = fromAccountTab(R.id.fragment_account_TXT_password, ChangePasswordActvity.class);
        // The confirmation always equals the new password, so each rejection comes from the new
        // password itself and not from a mismatch.
        screen.oldPasswordField.setText("Secret12");
        // the rule holds for the trimmed text that is sent: "Abc12 " is five characters
        screen.newPasswordField.setText("Abc12 ");
        screen.confirmPasswordField.setText("Abc12 ");
        screen.submitLayout.performClick();
        // The screen stays open after a rejected password.
        assertEquals(app.getString(R.string.error_enter_new_password_type), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // "Ab1" is three characters and is refused with the same message.
        screen.newPasswordField.setText("Ab1");
        screen.confirmPasswordField.setText("Ab1");
        screen.submitLayout.performClick();
        assertEquals(app.getString(R.string.error_enter_new_password_type), ShadowToast.getTextOfLatestToast());

        // "Newpass7" is eight characters with upper case, lower case and a digit, and is accepted.
        screen.newPasswordField.setText("Newpass7");
        screen.confirmPasswordField.setText("Newpass7");
        screen.submitLayout.performClick();
        await(screen::isFinishing);
        // The store holds the new text as sent, which the check compares directly.
        assertEquals("Newpass7", StubServer.store().get("user", "u1").get("password"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the cropped photo is decoded to be shown
    public void theProfileIsReadSavedAndItsPhotoCropped() throws Exception {
        EditProfileActvity screen = fromAccountTab(R.id.fragment_account_TXT_profile, EditProfileActvity.class);
        // Profile fields are filled from the server after the screen opens, so the wait ends when
        // the first name is non-empty.
        await(() -> screen.firstNameInput.getText().length() > 0);
        assertEquals("Amina", screen.firstNameInput.getText().toString());
        assertEquals("550123456", screen.mobileInput.getText().toString());

        // Two spaces count as an empty first name, so the check works on trimmed text.
        screen.firstNameInput.setText("  ");
        screen.updateButton.performClick();
        assertEquals(app.getString(R.string.error_firstname_empty), ShadowToast.getTextOfLatestToast());

        screen.firstNameInput.setText("Amina");
        screen.lastNameInput.setText("Benali-Haddad");
        screen.updateButton.performClick();
        // The update must be in the store before a second screen is built to read the profile
        // back.
        await(() -> "Benali-Haddad".equals(StubServer.store().get("user", "u1").get("last_name")));
        // A new instance shows the saved last name, so the value comes from the server and not
        // from the first screen's edited field.
        EditProfileActvity again = Robolectric.buildActivity(EditProfileActvity.class).setup().get();
        await(() -> again.lastNameInput.getText().length() > 0);
        assertEquals("Benali-Haddad", again.lastNameInput.getText().toString());

        // A photo from the camera, cropped square by the crop screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With camera and storage permissions granted, the dialog's photo option starts the camera
        // for a result.
        again.changePhotoButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_gallery_TXT_photo).performClick();
        Intent camera = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names the file to write; the test writes an 80 by 40 JPEG to that
        // path, as a camera would.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning OK with an empty intent makes the screen take the photo from its file and
        // start the crop screen for a result.
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(again).getNextStartedActivityForResult().intent;
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The crop screen finishes with RESULT_OK during setup, so its result is read without
        // driving it.
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        Intent cropped = shadowOf(cropScreen).getResultIntent();
        // A square crop of an 80 by 40 image keeps the shorter side: 40 wide and 40 high.
        assertEquals(40, cropped.getIntExtra("com.yalantis.ucrop.ImageWidth", 0));
        shadowOf(again).receiveResult(crop, Activity.RESULT_OK, cropped);
        // the square crop is what the profile picture shows
        assertEquals(40, again.profileImage.getDrawable().getIntrinsicWidth());
        assertEquals(40, again.profileImage.getDrawable().getIntrinsicHeight());
        // Lets the main looper run what the crop and image loading left queued before the test
        // ends.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theOldPlaceSearchFindsPlacesAsTypedAndSetsTheDeliveryPlace() {
        // Built directly, with no route from the account tab.
        GoogleLocationActivity search = Robolectric.buildActivity(GoogleLocationActivity.class).setup().get();
        search.searchEditText.setText("alger");
        // Search runs as the text changes; "alger" finds two places and "grande poste" one.
        await(() -> search.placesListView.getAdapter() != null && search.placesListView.getAdapter().getCount() == 2);
        search.searchEditText.setText("grande poste");
        await(() -> search.placesListView.getAdapter().getCount() == 1);
        search.searchEditText.setText("nowhere");
        await(() -> search.emptyText.getVisibility() == View.VISIBLE);
        // cleared while a search runs: its answer doesn't come back over the empty list
        search.searchEditText.setText("alger");
        search.searchEditText.setText("");
        // Once no search is running, the cleared field's list must still have zero rows.
        await(() -> !search.searchInProgress);
        assertEquals(0, search.placesListView.getAdapter().getCount());
        search.searchEditText.setText("poste");
        await(() -> search.placesListView.getAdapter().getCount() == 1);

        // Picking the single "poste" result finishes the screen and broadcasts the place.
        search.placesListView.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast sent is the one the pick produced; it carries the place's name and
        // latitude as strings.
        Intent place = sent.get(sent.size() - 1);
        assertEquals("com.finish.savedeliverypage", place.getAction());
        assertEquals("Boulevard Larbi Ben M'hidi, Alger", place.getStringExtra("LOCATION"));
        assertEquals("36.7731", place.getStringExtra("LATITUDE"));
    }

    /** The signed-in user's home screen, its account tab, then a tap on the entry: the screen the entry starts. */
    private <T extends Activity> T fromAccountTab(int entry, Class<T> type) {
        // The home activity is opened with an explicit intent for the user signed in by the
        // set-up.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(R.id.activity_main_home_LAY_account).performClick();
        // Checks that the account tab is the pager's current page before its entry is clicked.
        assertEquals(HomeActivity.PAGE.ACCOUNT.ordinal(), home.pager.getCurrentItem());
        home.findViewById(entry).performClick();
        // awaitStarted yields the intent started for the given class, which is then built and set
        // up as that class.
        return Robolectric.buildActivity(type, awaitStarted(home, type)).setup().get();
    }

    /** The address line of a row of the saved-address list. */
    private static String line(ManageAddressActivity list, int position) {
        ListView rows = list.addressList;
        // Builds a fresh row view for the position, so it reflects the adapter's data after the
        // reload.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.item_address_TXT_line)).getText().toString();
    }
}
