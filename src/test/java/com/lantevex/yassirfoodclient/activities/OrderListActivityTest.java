package com.lantevex.yassirfoodclient.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.food.client.models.UserInfo;
import app.food.client.session.SessionManager;

import com.lantevex.yassirfoodclient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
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

    @Before
    public void signIn() throws Exception {
        StubServer.start(StubServer.port());
        context = ApplicationProvider.getApplicationContext();
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        SessionManager session = new SessionManager(context);
        session.saveUserInfo(user);
        session.setLoggedIn(true);
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void listsTheUsersOrdersNewestFirstAndOpensOne() throws Exception {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(context, OrderListActivity.class).putExtra("tag", "push")).setup().get();
        ListView orders = list.findViewById(R.id.activity_order_LV);
        for (int i = 0; i < 100 && orders.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, orders.getAdapter().getCount());
        assertEquals("order_received", row(orders, 0, R.id.item_order_TXT_status));
        assertEquals("DA 1600.00", row(orders, 0, R.id.item_order_TXT_amount));
        assertEquals("delivered", row(orders, 1, R.id.item_order_TXT_status));
        assertEquals("Pizza Roma", row(orders, 1, R.id.item_order_TXT_restaurant));
        assertEquals("DA 1950.00", row(orders, 1, R.id.item_order_TXT_amount));

        orders.performItemClick(null, 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o1", next.getStringExtra("selected_orderid"));
    }

    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
