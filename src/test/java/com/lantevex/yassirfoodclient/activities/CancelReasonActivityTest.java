/*
 * Drives the order-cancel flow under Robolectric against a stub server whose stored records the
 * tests read back. Before each test, u1 is signed in and the local cart database is seeded with
 * restaurant r1. The first test starts from the order status screen, captures the intent it sends,
 * and builds the cancel screen from that intent. The second test builds the cancel screen directly
 * for a delivered order. Outcomes are checked in the stub server's order records, in toasts, and
 * in which activity is started next.
 */
package com.lantevex.yassirfoodclient.activities;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.awaitStarted;
import static com.lantevex.yassirfoodclient.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.food.client.data.CartManager;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.bookingactivities.OrderStatusActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/**
 * u1's order o2 (seeded), just received: its status screen (from the order history's details,
 * "Track") has "cancel order", which opens the cancel screen; it lists the server's reasons, and
 * picking one cancels the order on the server with it.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelReasonActivityTest {

    /**
     * The server rule is applied around every test, so each test runs against the stub server that
     * StubServer.store() reads.
     */
    @Rule
    public final ExternalResource server = TestSupport.server();

    @Before
    public void signInWithAnOrder() {
        Application app = ApplicationProvider.getApplicationContext();
        signIn(app, "u1", null, "DA");
        ContentValues store = new ContentValues();
        store.put("rest_id", "r1");
        store.put("rest_name", "Pizza Roma");
        // Writes one row into the cart database's restuarant_info table, holding r1 and its name,
        // before any screen is built.
        new CartManager(app).database.insert("restuarant_info", null, store);
    }

    @Test
    public void pickingAReasonCancelsTheOrderWithThatReason() {
        Application app = ApplicationProvider.getApplicationContext();
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, TestSupport.orderStatusIntent(app)).setup().get();
        status.findViewById(R.id.activity_order_status_RV_cancel_reason).performClick();
        // awaitStarted waits for the click to start an activity and returns its intent, which is
        // reused unchanged to build the cancel screen so it receives exactly the extras the status
        // screen passed.
        Intent sent = awaitStarted(status);
        assertEquals(CancelReasonActivity.class.getName(), sent.getComponent().getClassName());

        CancelReasonActivity cancel = Robolectric.buildActivity(CancelReasonActivity.class, sent).setup().get();
        ListView reasons = cancel.findViewById(R.id.activity_cancel_reason_LV);
        // The reasons arrive from the server in the background, so the adapter stays null until
        // they load; asserting before this wait would fail.
        await(() -> reasons.getAdapter() != null);
        // the server's three reasons, then "Others"
        assertEquals(4, reasons.getAdapter().getCount());
        // Position 1 is the second server reason; getView is called with no recycled view to get
        // the row text as the list would show it.
        TextView row = (TextView) reasons.getAdapter().getView(1, null, reasons);
        assertEquals("The delivery takes too long", row.getText().toString());

        // Clicking position 1 must map to the server reason id cr2, which is checked below.
        reasons.performItemClick(row, 1, 1);
        // A started activity is the sign that the cancel request completed; only after it are the
        // server's order fields read.
        await(() -> shadowOf(cancel).peekNextStartedActivity() != null);
        Map<String, String> order = StubServer.store().get("order", "o2");
        assertEquals("cancelled", order.get("status"));
        assertEquals("cr2", order.get("cancellation_reason"));
        // Unlike peek, getNextStartedActivity also removes the intent it returns.
        assertEquals(HomeActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeliveredOrderIsNotCancelledAndTheScreenStays() {
        Application app = ApplicationProvider.getApplicationContext();
        // what the order details screen sends for u1's delivered order o1
        Intent sent = new Intent(app, CancelReasonActivity.class).putExtra("selected_orderid", "o1");
        CancelReasonActivity cancel = Robolectric.buildActivity(CancelReasonActivity.class, sent).setup().get();
        ListView reasons = cancel.findViewById(R.id.activity_cancel_reason_LV);
        await(() -> reasons.getAdapter() != null);
        // A click with no view at position 0 picks the first reason; for o1 the server refuses, so
        // only a toast appears.
        reasons.performItemClick(null, 0, 0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The order can no longer be cancelled", ShadowToast.getTextOfLatestToast());
        // The order's status stays delivered and the cancel screen is not finishing, so it remains
        // open for another choice.
        assertEquals("delivered", StubServer.store().get("order", "o1").get("status"));
        assertFalse(cancel.isFinishing());
    }
}
