/*
 * Drives one delivered order from the home tab to its detail screen and back into the cart,
 * against the test server rule. The set-up opens the home activity for u1 at a chosen address. The
 * test waits for the services tab to learn the pending order's id, clicks the banner, and builds
 * the detail activity from the intent the home activity sent. It then reads the screen's fields
 * and list rows, presses reorder, and checks the local cart through a new CartManager. The home
 * controller is torn down after each test.
 */
package com.lantevex.yassirfoodclient.activities;

import static com.lantevex.yassirfoodclient.TestSupport.text;
import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.openHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.food.client.data.CartManager;
import app.food.client.models.CartItem;
import app.food.client.models.SelectedAddress;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.fragment.ServicesSectionsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The home tab's pending-rating banner opens the delivered order's details (o1 of u1, seeded):
 * its food lines and bill come from the server; "Reorder" puts the lines into the local cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderDetailActivityTest {
    private Context context;
    /**
     * Kept as a field so the after-method pauses, stops and destroys the same home activity the
     * test used.
     */
    private ActivityController<HomeActivity> home;

    @Rule
    public final ExternalResource server = TestSupport.server();

    @Before
    public void signIn() {
        context = ApplicationProvider.getApplicationContext();
        home = openHome("u1", new SelectedAddress("36.7660", "3.0570", "rue Didouche", "home"), 0);
    }

    @After
    public void stop() {
        home.pause().stop().destroy();
    }

    @Test
    public void theRatingBannerShowsTheOrderLinesAndTotalAndReorderFillsTheCart() throws Exception {
        // The first fragment of the home activity is taken to be the services tab; the cast fails
        // if another fragment comes first.
        ServicesSectionsFragment tab = (ServicesSectionsFragment) home.get().getSupportFragmentManager().getFragments().get(0);
        // orderId starts empty and is filled once the tab has loaded the order, so the click is
        // held back until then.
        await(() -> !tab.orderId.isEmpty());
        tab.ratingsParent.performClick();
        // Robolectric records started activities instead of running them, so the intent is read
        // back from the home activity's shadow and built into a detail activity below.
        Intent sent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), sent.getComponent().getClassName());

        OrderDetailActivity details = Robolectric.buildActivity(OrderDetailActivity.class, sent).setup().get();
        ListView foods = details.findViewById(R.id.activity_order_detail_LV_food_details);
        // The food list gets its adapter only after the server's reply, so no row or total is read
        // before it is set.
        await(() -> foods.getAdapter() != null);
        assertEquals("Order #o1", text(details, R.id.activity_order_detail_TXT_order_number));
        assertEquals("Pizza Roma", text(details, R.id.activity_order_detail_TXT_restuarant_name));
        assertEquals(2, foods.getAdapter().getCount());
        assertEquals("2 x Margherita", row(foods, 0, R.id.item_order_food_TXT_name));
        // 1600.00 is the line's total for two Margherita at 800.00 each, not the unit price.
        assertEquals("DA 1600.00", row(foods, 0, R.id.item_order_food_TXT_price));
        assertEquals("1 x Orange juice", row(foods, 1, R.id.item_order_food_TXT_name));
        // Item total 1850.00 is 1600.00 plus the juice's 250.00; less the 50.00 offer and plus the
        // 150.00 delivery, it gives the 1950.00 total checked below.
        assertEquals("DA 1850.00", text(details, R.id.activity_cart_TXT_item_total));
        assertEquals("DA 50.00", text(details, R.id.activity_order_detail_TXT_offer_discount));
        assertEquals("DA 150.00", text(details, R.id.activity_order_detail_TXT_delivery_charge));
        assertEquals("DA 1950.00", text(details, R.id.activity_order_detail_TXT_total_amount));
        // a delivered order can be neither tracked nor cancelled
        assertEquals(View.GONE, details.findViewById(R.id.activity_order_details_TXT_cancel).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.activity_order_details_TXT_track_order).getVisibility());

        details.findViewById(R.id.activity_order_details_reorderBTN).performClick();
        // Reorder leaves for the home activity; the cart is then read from storage through new
        // CartManager instances rather than from the screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        ArrayList<CartItem> cart = new CartManager(context).getCartItems();
        assertEquals(2, cart.size());
        // The first cart line is f1 with the quantity shown as "2 x Margherita", stored as the
        // string "2".
        assertEquals("f1", cart.get(0).foodId);
        assertEquals("2", cart.get(0).quantity);
        assertEquals("r1", new CartManager(context).getRestaurant().id);
    }

    /**
     * Builds a fresh row view for the position from the adapter, with no recycled view, and
     * returns the text of the given child; an id that is not a TextView in the row layout fails
     * the cast.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
