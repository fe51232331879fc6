/*
 * Tests the food list under Robolectric, with the stub server shared through the base class. Each
 * test signs in u1 and opens a menu category through openCategory. Taps change the local cart and
 * the cart bar; tapping the bar sends the cart to the server, where the test looks the lines up.
 * The tests cover plain adds, a food's maximum quantity, the recommended grid and the add-ons
 * screen's checks and totals. The last one calls the static time-window check directly. idle()
 * advances the main looper 300 ms between taps so each one's pending work has run.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import static com.lantevex.yassirfoodclient.TestSupport.text;
import static com.lantevex.yassirfoodclient.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import app.food.client.data.CartManager;
import app.food.client.models.CartItem;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import stubserver.StubServer;

/**
 * A menu category opens its foods (from the server); the user adds foods to the local cart and
 * the cart bar shows the count and total; tapping the bar sends the cart to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoodListActivityTest extends TestSupport.SharedServer {
    private Application app;

    @Before
    public void signIn() {
        app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Signs in u1 with the last two arguments left null.
        TestSupport.signIn(app, "u1", null, null);
    }

    @Test
    public void addingFoodsFillsTheCartAndTheBarSendsIt() {
        FoodListActivity list = TestSupport.openCategory(app, "Pizzas");
        ListView foods = list.findViewById(R.id.activity_food_list_LV_food);
        // Waits for the adapter and for all three pizzas to be shown as rows.
        await(() -> foods.getAdapter() != null && foods.getChildCount() == 3);
        assertEquals("Margherita", text(foods.getChildAt(0), R.id.item_food_TXT_name));
        assertEquals("DA 1100.00", text(foods.getChildAt(1), R.id.item_food_TXT_price));

        foods.getChildAt(0).findViewById(R.id.item_food_BTN_add).performClick();
        idle();
        // Add puts one Margherita in the cart and plus raises it to 2, so 1600 is two at 800.
        foods.getChildAt(0).findViewById(R.id.item_food_BTN_plus).performClick();
        idle();
        ArrayList<CartItem> cart = new CartManager(app).getCartItems();
        assertEquals(1, cart.size());
        assertEquals("f1", cart.get(0).foodId);
        assertEquals("2", cart.get(0).quantity);
        assertEquals(1600f, Float.parseFloat(cart.get(0).totalPrice), 0.001);
        assertEquals("r1", new CartManager(app).getRestaurant().id);
        // The bar is found from the window's root, where the count and total show together.
        assertEquals("2 items / DA 1600.00", text(list.getWindow().getDecorView(), R.id.cartStateItemNum));

        // The bar starts the home screen; the cart upload finishes later, so the server line is
        // awaited.
        list.findViewById(R.id.cartStateLAY).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        await(() -> StubServer.store().find("cart_item", "user_id", "u1", "food_id", "f1") != null);
        Map<String, String> sent = StubServer.store().find("cart_item", "user_id", "u1", "food_id", "f1");
        assertEquals("2", sent.get("quantity"));
        assertEquals("r1", sent.get("restaurant_id"));
    }

    @Test
    public void aFoodStopsAtItsMaximumQuantity() {
        FoodListActivity list = TestSupport.openCategory(app, "Pizzas");
        ListView foods = list.findViewById(R.id.activity_food_list_LV_food);
        await(() -> foods.getChildCount() == 3);
        // One add, then two plus taps, each after an idle. The second plus would make 3, above
        // this food's maximum of 2.
        foods.getChildAt(1).findViewById(R.id.item_food_BTN_add).performClick();
        for (int i = 0; i < 2; i++) {
            idle();
            foods.getChildAt(1).findViewById(R.id.item_food_BTN_plus).performClick();
        }
        idle();
        assertEquals("2", new CartManager(app).getFoodQuantity("f2"));
        assertEquals(app.getString(R.string.max_quantity_reached), ShadowToast.getTextOfLatestToast());
        // The row's quantity text also stays at 2.
        assertEquals("2", text(foods.getChildAt(1), R.id.item_food_TXT_quantity));
    }

    @Test
    public void theRecommendedCategoryShowsTheStoresRecommendedFoodsInAGrid() {
        FoodListActivity list = TestSupport.openCategory(app, "Recommended");
        GridView grid = list.findViewById(R.id.activity_food_list_LV_recommended_food);
        // The recommended category fills the grid, not the list, with two foods.
        await(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        assertEquals("Margherita", text(grid.getChildAt(0), R.id.item_food_TXT_name));
        assertEquals("Orange juice", text(grid.getChildAt(1), R.id.item_food_TXT_name));
    }

    @Test
    public void aFoodWithAddonsIsAddedThroughTheAddonsScreen() {
        FoodListActivity list = TestSupport.openCategory(app, "Pizzas");
        ListView foods = list.findViewById(R.id.activity_food_list_LV_food);
        await(() -> foods.getChildCount() == 3);
        foods.getChildAt(2).findViewById(R.id.item_food_BTN_add).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductAddOnsActivity.class.getName(), opened.getComponent().getClassName());
        ProductAddOnsActivity addons = Robolectric.buildActivity(ProductAddOnsActivity.class, opened).setup().get();
        ExpandableListView groups = addons.findViewById(R.id.activity_food_addons_LV_addons);
        await(() -> groups.getChildCount() == 7);

        // Toppings takes 1 to 2 choices: none chosen, nothing is added and the group says so.
        addons.findViewById(R.id.activity_food_addons_BTN_additem).performClick();
        idle();
        // A food not in the cart reports quantity "0".
        assertEquals("0", new CartManager(app).getFoodQuantity("f3"));
        // Row 0 is the Toppings group; its error text becomes visible.
        assertEquals(View.VISIBLE, groups.getChildAt(0).findViewById(R.id.item_addon_group_TXT_error).getVisibility());

        // Olives (100) and Mushrooms (150) on a thick crust, twice.
        for (int position : new int[]{1, 2, 6}) {
            groups.performItemClick(groups.getChildAt(position), position, groups.getItemIdAtPosition(position));
            idle();
        }
        // Plus raises the quantity to 2 before adding.
        addons.findViewById(R.id.activity_food_addons_LAY_plus).performClick();
        addons.findViewById(R.id.activity_food_addons_BTN_additem).performClick();
        // A valid add closes the add-ons screen.
        assertTrue(addons.isFinishing());
        CartItem line = new CartManager(app).getCartItems().get(0);
        assertEquals("f3", line.foodId);
        assertEquals("2", line.quantity);
        // 2300.00 is two pizzas at 1150.00, each carrying 250.00 of toppings.
        assertEquals(2300f, Float.parseFloat(line.totalPrice), 0.001);
        assertEquals("2 items / DA 2300.00", text(list.getWindow().getDecorView(), R.id.cartStateItemNum));

        // The cart sent from the list carries the chosen toppings and crust.
        list.findViewById(R.id.cartStateLAY).performClick();
        await(() -> StubServer.store().find("cart_item", "user_id", "u1", "food_id", "f3") != null);
        // Add-on ids are sent comma-separated; the crust is sent as group id and add-on id joined
        // by a colon.
        assertEquals("a1,a2", StubServer.store().find("cart_item", "user_id", "u1", "food_id", "f3").get("addons"));
        assertEquals("g2:a5", StubServer.store().find("cart_item", "user_id", "u1", "food_id", "f3").get("base_packs"));

        // A second tap on add before the screen closes: its line's addons total is the same 250.
        addons.findViewById(R.id.activity_food_addons_BTN_additem).performClick();
        // The local cart table is read directly; each of the two rows must hold 250, not a sum
        // carried over from the first add.
        android.database.Cursor totals = new CartManager(app).database.rawQuery("SELECT food_more_totalprice FROM mycart_info", null);
        while (totals.moveToNext()) {
            assertEquals(250f, Float.parseFloat(totals.getString(0)), 0.001);
        }
        assertEquals(2, totals.getCount());
        totals.close();
    }

    @Test
    public void aFoodWhoseHoursSpanMidnightIsAvailableWithinThem() {
        // from an hour ago round midnight to two hours ago, times of day as the server sends them
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        // For example, at 10:00 UTC, from is 09:00 and to is 08:00. The window runs from 09:00
        // past midnight to 08:00, so 10:00 lies inside.
        long now = Calendar.getInstance().getTimeInMillis();
        String from = server.format(new Date(now - 3600_000L));
        String to = server.format(new Date(now - 2 * 3600_000L));
        // as the food list reads a food's food_time (the screen argument is not read)
        assertEquals("1", FoodListActivity.isWithinTimeWindow(null, from, to));
    }

    /**
     * Advances the main looper 300 ms so each tap's pending work has run before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
