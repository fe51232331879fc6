/*
 * Opens the address screen the way the checkout does, picks an address three ways, then reads the
 * result from the address module's selected address. The Android Geocoder is shadowed by
 * CoordinatesGeocoder, so every current position, search result and pin is labelled with
 * street(lat, lon) and the expected names can be computed. Each test starts signed in as u19 with
 * the device at 36.7525, 3.0420. It waits for the screen to finish before reading the selection.
 */
package com.melrivo.express_address

import android.location.Address
import android.location.Geocoder
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.TestSupport
import com.lantevex.yassirfoodclient.application.App
import com.melrivo.express.di.MelrivoExpressEntryPoint
import com.melrivo.express_address.ui.SelectAddressActivity
import com.melrivo.express_common.data.AddressModel
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The address screen as its callers open it: saved, recent and current addresses, text search, map pin. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp", shadows = [SelectAddressActivityTest.CoordinatesGeocoder::class])
class SelectAddressActivityTest {
    /** The device's geocoder: every position has a street named after its coordinates. */
    @Implements(Geocoder::class)
    class CoordinatesGeocoder {
        /**
         * Returns a single address whatever maxResults asks for.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.ROOT).apply { setAddressLine(0, street(latitude, longitude)) })
    }

    @get:Rule val server = TestSupport.server()
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * This is read after the screen has closed; the !! fails if the address module was never
     * created.
     */
    private val selected get() = MelrivoExpressAddress.INSTANCE!!.locationProvider.selectedAddress.value

    private fun text(id: Int) = app.getString(id)

    /** The address screen as the checkout's address row opens it (CartCheckoutViewModel.selectAddress). */
    private fun open(): ActivityScenario<SelectAddressActivity> {
        // selectAddress only starts the activity from the app context; awaitStarted returns that
        // intent and the scenario launches it.
        EntryPointAccessors.fromApplication(app, MelrivoExpressEntryPoint::class.java).addressModule.selectAddress(app)
        return ActivityScenario.launch(TestSupport.awaitStarted(app))
    }

    private fun awaitClosed(scenario: ActivityScenario<SelectAddressActivity>) {
        // The activity is captured inside onActivity, which runs on the main thread before
        // returning.
        lateinit var screen: SelectAddressActivity
        scenario.onActivity { screen = it }
        // Picking an address ends by finishing the screen, and this waits for that.
        TestSupport.await { screen.isFinishing }
    }

    /**
     * Polls until at least one node shows the text, for results that appear only after the
     * search's typing pause.
     */
    private fun awaitShown(text: String) = TestSupport.await { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Before
    fun signedInAtAlgiers() {
        TestSupport.signIn(app, "u19", "216", null)
        TestSupport.deviceAt(36.7525, 3.0420)
    }

    @Test
    fun pickedSavedAddressIsSelectedAndListedAsRecentNextTime() {
        open().use { scenario ->
            TestSupport.awaitText(compose, "Office", false)
            compose.onNodeWithText("Home").assertExists()
            // The current-position row reads "Street at 36.7525, 3.0420", the geocoder's name for
            // the device's position.
            TestSupport.awaitText(compose, street(36.7525, 3.0420), false) // the current position
            TestSupport.tap(compose.onNodeWithText("Office"))
            awaitClosed(scenario)
        }
        // Office is selected as a SAVED address with its stored name and latitude, not a geocoded
        // one.
        assertEquals(AddressModel.Type.SAVED, selected.type)
        assertEquals("Boulevard Mohamed V, Alger", selected.shortName)
        assertEquals(36.77, selected.latitude, 1e-6)
        open().use {
            TestSupport.awaitText(compose, text(R.string.checkout_address_recent), false)
            // On reopening, the Office address shows twice: once in the saved list and once under
            // recent.
            assertEquals(2, compose.onAllNodesWithText("Boulevard Mohamed V, Alger").fetchSemanticsNodes().size)
        }
    }

    @Test
    fun textSearchFindsNothingThenAPlaceNearTheUser() {
        open().use { scenario ->
            TestSupport.awaitText(compose, "Office", false)
            TestSupport.tap(compose.onNodeWithText(text(R.string.map_address_search)))
            compose.onNode(hasSetTextAction()).performTextInput("zzqx")
            awaitShown(text(R.string.address_search_empty_results_title)) // after the typing pause
            // Back from the search goes back to the summary, not out of the screen.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            TestSupport.awaitText(compose, "Office", false)
            TestSupport.tap(compose.onNodeWithText(text(R.string.map_address_search)))
            compose.onNode(hasSetTextAction()).performTextInput("Martyrs")
            awaitShown("Place des Martyrs")
            // Exactly one match is expected for this user, who is at Algiers.
            assertEquals(1, compose.onAllNodesWithText("Place des Martyrs").fetchSemanticsNodes().size) // not Tripoli's
            TestSupport.tap(compose.onNodeWithText("Place des Martyrs"))
            awaitClosed(scenario)
        }
        // The selected name is the geocoder's at the place's coordinates, 36.7856, 3.0603, not the
        // place's own title.
        assertEquals(street(36.7856, 3.0603), selected.shortName)
        assertEquals(3.0603, selected.longitude, 1e-6)
    }

    @Test
    fun mapPickerSelectsWhereThePinStands() {
        open().use { scenario ->
            TestSupport.awaitText(compose, street(36.7525, 3.0420), false)
            TestSupport.tap(compose.onNodeWithText(text(R.string.checkout_address_mapSelect)))
            TestSupport.awaitText(compose, street(36.7525, 3.0420), false) // the pin, on the user at first
            scenario.onActivity {
                // The map fragment is found by its view id in the activity's fragment manager.
                val map = (it.supportFragmentManager.findFragmentById(R.id.mMap) as SupportMapFragment).map
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(36.77, 3.06), 17f)) // the user drags the map
            }
            // After the camera moves, the pin's label becomes the geocoder's name for 36.77, 3.06.
            TestSupport.awaitText(compose, street(36.77, 3.06), false)
            TestSupport.tap(compose.onNodeWithText(text(R.string.address_map_button_select)))
            awaitClosed(scenario)
        }
        // The selection takes the pin's coordinates exactly.
        assertEquals(36.77, selected.latitude, 1e-6)
        assertEquals(3.06, selected.longitude, 1e-6)
        assertEquals(street(36.77, 3.06), selected.shortName)
    }

    companion object {
        /**
         * Locale.ROOT keeps a decimal point whatever the device locale, and %.4f pads and rounds,
         * so street(36.77, 3.06) is "Street at 36.7700, 3.0600".
         */
        fun street(latitude: Double, longitude: Double) = String.format(Locale.ROOT, "Street at %.4f, %.4f", latitude, longitude)
    }
}
