/*
 * Follows the seeded order o3 from its details screen to live tracking under Robolectric, with the
 * server and socket rules. Pressing Track starts the order status screen. That screen finishes
 * during create and starts the tracking screen. The test then readies the map by hand and waits
 * until the rider marker and camera reach the route's last point, then checks that Call dials the
 * driver. After each test, the tracking screen's socket is disconnected so it does not outlive the
 * test.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import static com.lantevex.yassirfoodclient.TestSupport.text;
import static com.lantevex.yassirfoodclient.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.OrderDetailActivity;
import com.lantevex.yassirfoodclient.activities.services.AndroidServiceStartOnBoot;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * u3's order o3 (seeded) has been picked up: "Track" on its details opens the order status
 * screen, which hands over to live tracking; the rider marker then follows the positions the
 * socket stand-in sends for the order (its route), and "Call" dials the driver.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverTrackingActivityTest {
    @Rule
    public final ExternalResource server = TestSupport.server();
    @Rule
    public final ExternalResource sockets = TestSupport.sockets();

    private DriverTrackingActivity tracking;

    @After
    public void disconnect() {
        if (tracking != null) tracking.trackingClient.socket.disconnect();
    }

    @Test
    public void aPickedUpOrderIsTrackedFromItsDetailsAndTheRiderFollowsTheDriversPositions() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(PicassoProvider.class); // as the system starts the app's providers
        // Signs in u3, whose order o3 is in the store.
        TestSupport.signIn(app, "u3", "213", "DA");
        OrderDetailActivity details = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("selected_orderid", "o3")).setup().get();
        ListView foods = details.findViewById(R.id.activity_order_detail_LV_food_details);
        // Waits until the order's foods are loaded before Track is pressed.
        await(() -> foods.getAdapter() != null);
        details.findViewById(R.id.activity_order_details_TXT_track_order).performClick();

        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class,
                shadowOf(details).getNextStartedActivity()).create().get();
        assertTrue(status.isFinishing());
        Intent sent = shadowOf(status).getNextStartedActivity();
        assertEquals(DriverTrackingActivity.class.getName(), sent.getComponent().getClassName());

        tracking = Robolectric.buildActivity(DriverTrackingActivity.class, sent).setup().get();
        assertEquals("Order # o3", text(tracking, R.id.activity_driver_tracking_TXT_order_number));
        assertEquals("1 item DA 950.00", text(tracking, R.id.activity_driver_tracking_TXT_to_pay));
        assertEquals("Yacine Mansouri picked up your order", text(tracking, R.id.activity_driver_tracking_TXT_driver_name));
        // Opening the tracking screen also starts this service.
        assertEquals(AndroidServiceStartOnBoot.class.getName(), shadowOf(tracking).getNextStartedService().getComponent().getClassName());

        // Play services' map comes up: home and rider (at the restaurant) are drawn
        GoogleMap map = new GoogleMap();
        ((MapFragment) tracking.getFragmentManager().findFragmentById(R.id.activity_driver_tracking_MAP)).callback.onMapReady(map);
        // Two markers, home and rider, show that the ready map was drawn on.
        await(() -> map.markers.size() == 2);
        // The last point of o3's route; the marker moves through the earlier positions first.
        LatLng last = new LatLng(36.7660, 3.0566);
        await(() -> same(tracking.riderMarker.getPosition(), last));
        // The camera follows the rider to the same point.
        assertTrue(same(map.getCameraPosition().target, last));
        assertEquals(0f, tracking.riderMarker.getRotation(), 0.5f); // the last step heads north

        // Both phone permissions are granted before the click, so Call goes straight to dialling.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        tracking.findViewById(R.id.activity_driver_tracking_BTN_call).performClick();
        Intent dial = shadowOf(tracking).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:550111222", dial.getDataString());
    }

    /**
     * Coordinates are compared within 1e-6 degrees rather than exactly, since they are doubles.
     */
    private static boolean same(LatLng a, LatLng b) {
        return Math.abs(a.latitude - b.latitude) < 1e-6 && Math.abs(a.longitude - b.longitude) < 1e-6;
    }
}
