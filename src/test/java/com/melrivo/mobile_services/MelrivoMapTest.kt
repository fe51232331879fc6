/*
 * Puts a SupportMapFragment under R.id.mMap and builds the map wrapper on the activity's fragment
 * manager. It checks that init fires the ready listener once the main looper runs. After that, a
 * camera move can be read back as the target position, and a marker can be moved with position.
 */
package com.melrivo.mobile_services

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.SupportMapFragment
import com.lantevex.yassirfoodclient.R
import com.melrivo.mobile_services.common.Map
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MelrivoMap on a screen's map fragment (R.id.mMap). */
@RunWith(RobolectricTestRunner::class)
class MelrivoMapTest {
    @Test
    fun mapMovesItsCameraAndMarkerOnceReady() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.mMap })
        val fragment = SupportMapFragment()
        // commitNow attaches the fragment synchronously, so it is already in the manager when init
        // runs.
        activity.supportFragmentManager.beginTransaction().add(R.id.mMap, fragment).commitNow()

        val map = MelrivoMap(activity = activity, fragmentManager = activity.supportFragmentManager)
        var ready = false
        map.mapReadyListener = { ready = true }
        map.init()
        // The ready callback arrives through posted work, so the main looper must run before the
        // flag is checked.
        shadowOf(activity.mainLooper).idle()
        assertTrue(ready)

        map.moveCamera(36.77, 3.06, 15f)
        assertEquals(Map.Position(36.77, 3.06), map.getTargetCameraPosition())
        map.addMarker("pin", 36.77, 3.06)
        map.position(36.78, 3.07)
        // single() also proves that position moved the existing marker rather than adding a second
        // one.
        assertEquals(36.78, fragment.map.markers.single().position.latitude, 0.0)
    }
}
