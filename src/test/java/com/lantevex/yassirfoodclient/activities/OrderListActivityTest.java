/*
 * Checks u1's order history screen against the test server: the rows the adapter builds, a fresh
 * fetch after a pull on the list, and the intent a row's tap starts. The activity is built with a
 * "tag" extra of "push" and read through its adapter. Server data is changed through StubServer's
 * store between the two reads, so only a second request can show the change.
 */
package com.lantevex.yassirfoodclient.activities;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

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

import stubserver.StubServer;

/** The order history of u1 (o1 delivered, o2 just placed; seeded): newest first; a tap opens the details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderListActivityTest {
    private Context context;

    @Rule
    public final ExternalResource server = TestSupport.server();

    @Before
    public void signIn() {
        context = ApplicationProvider.getApplicationContext();
        TestSupport.signIn(context, "u1", null, null);
    }

    @Test
    public void listsTheUsersOrdersNewestFirstAndOpensOne() throws Exception {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(context, OrderListActivity.class).putExtra("tag", "push")).setup().get();
        ListView orders = list.findViewById(R.id.activity_order_LV);
        await(() -> orders.getAdapter() != null);
        // Row 0 is o2, the newer order, at DA 1600.00; row 1 is the delivered o1 at DA 1950.00.
        assertEquals(2, orders.getAdapter().getCount());
        assertEquals("order_received", row(orders, 0, R.id.item_order_TXT_status));
        assertEquals("DA 1600.00", row(orders, 0, R.id.item_order_TXT_amount));
        assertEquals("delivered", row(orders, 1, R.id.item_order_TXT_status));
        assertEquals("Pizza Roma", row(orders, 1, R.id.item_order_TXT_restaurant));
        assertEquals("DA 1950.00", row(orders, 1, R.id.item_order_TXT_amount));

        // a pull on the list asks the server again: the order cancelled meanwhile shows so
        StubServer.store().get("order", "o2").put("status", "cancelled");
        // The store is changed before the pull, so the cancelled status can only reach row 0
        // through the request the pull leads to.
        pull(list.refreshLayout);
        // Row 0 is still o2 after the refresh; the wait ends once its rebuilt view reads
        // cancelled.
        await(() -> "cancelled".equals(row(orders, 0, R.id.item_order_TXT_status)));

        // Position 1 with id 1 is o1, the older order, since the list is newest first; the clicked
        // view is passed as null.
        orders.performItemClick(null, 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o1", next.getStringExtra("selected_orderid"));
    }

    /**
     * Feeds four touch events straight to the view: down at y 10, moves to 150 and 300, up at 300,
     * all at x 50, a 290-pixel downward drag. Every event uses one time stamp t as both down and
     * event time, and each is recycled after dispatch since obtain draws from a shared pool.
     */
    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            MotionEvent event = MotionEvent.obtain(t, t, e[0], 50, e[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Builds a fresh row view on each call, so the text reflects the adapter's data at that
     * moment, which the wait after the pull relies on.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
