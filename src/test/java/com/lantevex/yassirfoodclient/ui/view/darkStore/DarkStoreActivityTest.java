/*
 * Each test signs u1 in with a saved address, opens DarkStoreActivity for the seeded store r2, and
 * drives the screens with clicks. Screens change through the nav host in dark_store_container.
 * current() reads the shown fragment from that host, and findList searches the fragment's views
 * for the product list. After each click, idle() runs the main looper for a second so fragment
 * changes and posted work finish. Loads from the server are polled with await. The tests cover the
 * first-visit sheet, browsing and adding, replacing another store's cart, reopening with a
 * quantity, and the closed-store sheet on a later visit.
 */
package com.lantevex.yassirfoodclient.ui.view.darkStore;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.food.client.data.CartManager;
import app.food.client.models.CartItem;
import app.food.client.models.SelectedAddress;
import app.food.client.session.SessionManager;
import app.food.client.ui.adapter.DarkStoreProductAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.ui.view.darkStore.productDetails.DarkStoreProductDetailsFragment;
import com.lantevex.yassirfoodclient.ui.view.darkStore.productList.DarkStoreProductsFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * The dark store as the splash opens it for market-centre: categories from the server, a
 * category's products, a product's details, adding it to the local cart and sending the cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DarkStoreActivityTest extends TestSupport.SharedServer {
    private Application app;

    @Before
    public void signIn() {
        app = ApplicationProvider.getApplicationContext();
        // Picasso takes its context from this provider, and Robolectric starts the provider only
        // when asked, so without this the store's image loads would have no context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestSupport.signIn(app, "u1", null, "DA").saveSelectedAddress(new SelectedAddress("36.77", "3.06", "Alger", "home"));
    }

    @Test
    public void browseAddAProductAndSendTheCart() {
        DarkStoreActivity activity = open();
        // First visit: the intro sheet tells the delivery time; the closed store takes orders.
        BottomSheetDialog intro = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) intro.findViewById(R.id.time_feature_message)).getText().toString().contains("20 min"));
        intro.findViewById(R.id.start_button).performClick();
        // acceptOrdersWhenClosed is true in open(), so the store shows the closed warning yet
        // keeps the add and cart actions working.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dark_store_closed_waring).getVisibility());
        assertEquals("Market Centre", text(activity.findViewById(R.id.serviceTitle)));

        // The seeded categories; "Fruits" opens the products, a tab per category.
        RecyclerView categories = activity.findViewById(R.id.dark_store_categories_list);
        // The list fills after the categories come back from the server; two children means both
        // seeded categories are bound.
        await(() -> categories.getAdapter() != null && categories.getChildCount() == 2);
        assertEquals("Fruits", text(categories.getChildAt(0)));
        categories.getChildAt(0).performClick();
        idle();
        DarkStoreProductsFragment products = (DarkStoreProductsFragment) current(activity);
        TabLayout tabs = products.requireView().findViewById(R.id.tab_layout);
        // Opening Fruits still gives Dairy a tab at index 1: the tabs list the categories, not
        // just the one clicked.
        assertEquals("Dairy", tabs.getTabAt(1).getText().toString());
        RecyclerView list = findList(products.requireView());
        await(() -> list.getChildCount() == 2);
        assertEquals("Bananas", text(list.getChildAt(0).findViewById(R.id.dark_store_product_name)));

        // Bananas: 250 less 20 % is 200 DA; adding puts one at that price in the local cart.
        list.getChildAt(0).performClick();
        idle();
        DarkStoreProductDetailsFragment details = (DarkStoreProductDetailsFragment) current(activity);
        View page = details.requireView();
        assertEquals("Bananas", text(page.findViewById(R.id.product_name)));
        assertEquals("200 DA", text(page.findViewById(R.id.product_price)));
        assertEquals("250 DA", text(page.findViewById(R.id.origin_price)));
        page.findViewById(R.id.plus_action).performClick();
        // A new CartManager reads the stored rows, so this checks what was written, not the
        // screen's state.
        ArrayList<CartItem> cart = new CartManager(app).getCartItems();
        assertEquals(1, cart.size());
        assertEquals("p1", cart.get(0).foodId);
        assertEquals("200.0", cart.get(0).totalPrice);
        // The cart bar shows the item count and the total with two decimals.
        assertEquals("1 item / 200.00 DA", text(page.findViewById(R.id.total_items)));

        // The cart bar sends the cart to the server and goes home.
        page.findViewById(R.id.cart_info_layout).performClick();
        // Sending is asynchronous, so the server's cart_item for u1 and p1 is polled before the
        // finish check.
        await(() -> StubServer.store().find("cart_item", "user_id", "u1", "food_id", "p1") != null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addingFromAnotherStoreAsksToReplaceTheCart() {
        CartManager cartManager = new CartManager(app);
        // The cart starts with food from restaurant r1.
        cartManager.addToCart("r1", "f1", "", "Pizza", "1", "0", "0", "", "", "900", "0", "", "", "0",
                "900", "", "", "", "", "0", "Pizza Roma", "");
        android.content.ContentValues store = new android.content.ContentValues();
        store.put("rest_id", "r1");
        store.put("rest_name", "Pizza Roma");
        // The restaurant row is inserted directly so that, when the dark store adds, the cart's
        // store reads as r1 with its name.
        cartManager.database.insert(CartManager.TABLE_RESTAURANT, null, store);

        DarkStoreActivity activity = open();
        View page = openProduct(activity, 1);
        // The second product shows 180.50 DA with its discount zone hidden, unlike Bananas.
        assertEquals("180.50 DA", text(page.findViewById(R.id.product_price)));
        assertEquals(View.GONE, page.findViewById(R.id.discount_zone).getVisibility());
        page.findViewById(R.id.plus_action).performClick();

        AlertDialog replace = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message ends with the name of the store already in the cart.
        assertTrue(shadowOf(replace).getMessage().toString().endsWith("Pizza Roma"));
        // Confirming empties the r1 cart and adds p2, so one line remains and the cart's
        // restaurant becomes r2.
        replace.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ArrayList<CartItem> cart = new CartManager(app).getCartItems();
        assertEquals(1, cart.size());
        assertEquals("p2", cart.get(0).foodId);
        assertEquals("r2", new CartManager(app).getRestaurant().id);
    }

    @Test
    public void aProductInTheCartOpensWithItsQuantity() {
        View added = openProduct(open(), 0);
        added.findViewById(R.id.plus_action).performClick();
        added.findViewById(R.id.plus_action).performClick();

        // Coming back to the store, Bananas' page shows the two in the cart, not the add button.
        View page = openProduct(open(), 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.quantity_controls).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.add_action_button).getVisibility());
        assertEquals("2", text(page.findViewById(R.id.quantity_text_view)));
    }

    @Test
    public void laterVisitToTheClosedStoreShowsTheClosedSheetOnce() {
        open();
        // Dismissing the first-visit sheet is what marks the store as viewed.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        SessionManager session = new SessionManager(app);
        assertTrue(session.preferences.getBoolean("dark_store_viewed", false));

        open();
        BottomSheetDialog closed = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // No time message means this is the closed sheet, not the intro sheet.
        assertEquals(null, closed.findViewById(R.id.time_feature_message));
        closed.findViewById(R.id.start_button).performClick();
        idle();
        assertTrue(session.preferences.getBoolean("dark_store_closed", false));
    }

    /** The intent SplashActivity.openDarkStore sends for the seeded market-centre. */
    private DarkStoreActivity open() {
        // The delivery time given here is the text the intro sheet shows, and
        // acceptOrdersWhenClosed keeps ordering open while the store is closed.
        Intent intent = new Intent(app, DarkStoreActivity.class)
                .putExtra("ID", "r2")
                .putExtra("display_name", "Market Centre")
                .putExtra("store_name", "Market Centre")
                .putExtra("acceptOrdersWhenClosed", true)
                .putExtra("delivery_time", "20 min")
                .putExtra("store_image", "http://127.0.0.1:8089/images/market-centre.png");
        // setup() runs create, start and resume; idle() then lets the first sheet and the start of
        // navigation settle.
        DarkStoreActivity activity = Robolectric.buildActivity(DarkStoreActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens "Fruits" from the categories, then the product at that place in its list. */
    private static View openProduct(DarkStoreActivity activity, int product) {
        RecyclerView categories = activity.findViewById(R.id.dark_store_categories_list);
        // As in the first test, both categories must be bound before Fruits is clicked at index 0.
        await(() -> categories.getAdapter() != null && categories.getChildCount() == 2);
        categories.getChildAt(0).performClick();
        idle();
        RecyclerView list = findList(current(activity).requireView());
        // The index must be 0 or 1, since Fruits shows two products.
        await(() -> list.getChildCount() == 2);
        list.getChildAt(product).performClick();
        idle();
        // After that click, the shown fragment is the product's details page.
        return current(activity).requireView();
    }

    /**
     * The nav host's primary navigation fragment is the destination on screen, and it changes with
     * each navigation.
     */
    private static Fragment current(DarkStoreActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.dark_store_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The one-slot array holds the result because the lambda can only capture effectively final
     * locals; await repeats the search until the product list exists.
     */
    private static RecyclerView findList(View root) {
        RecyclerView[] found = new RecyclerView[1];
        await(() -> (found[0] = find(root)) != null);
        return found[0];
    }

    /**
     * Walks the view tree depth first and returns the first RecyclerView whose adapter is a
     * DarkStoreProductAdapter, or null if there is none; the adapter check skips any other list.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof DarkStoreProductAdapter) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView r = find(group.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Casts, so the view passed in must be a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        // Runs every main-looper task due within the next second, which covers posted UI work and
        // short delays after a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
