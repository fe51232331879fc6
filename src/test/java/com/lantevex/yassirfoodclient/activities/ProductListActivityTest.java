/*
 * Exercises the product list activity directly with the extras it reads, against the test server.
 * One test walks a product from the category list through the configuration screen into the cart,
 * changes its quantity from the list and follows the cart strip to the home activity, after which
 * the cart line appears on the server. The other seeds the local cart through CartManager, lists a
 * child category and then rebuilds the screen without a network. The cart strip is read through
 * static fields of ProductListActivity, so it reflects whichever instance set it last.
 */
package com.lantevex.yassirfoodclient.activities;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.food.client.data.CartManager;
import b.w.b.a.FoodProduct;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.squareup.picasso.PicassoProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The Retrofit product list, started with the intent its code reads (nothing in the app opens it):
 * a category's products by section, added through the configuration screen and changed in the
 * cart from the list; a child category's products; offline, the no-connection view.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

    @Rule
    public final ExternalResource server = TestSupport.server();

    /**
     * Builds the start intent for store r1 and one category; isChild is the string "yes" or "no",
     * and the other extras carry the names, images and time the screen reads, with empty strings
     * for both images.
     */
    private static Intent category(String categoryId, String isChild) {
        Application app = ApplicationProvider.getApplicationContext();
        return new Intent(app, ProductListActivity.class).putExtra("store_id", "r1").putExtra("selected_cat_id", categoryId)
                .putExtra("ischild", isChild).putExtra("categoryname", "Menu").putExtra("cat_image", "")
                .putExtra("previous_store_name", "Pizza Roma").putExtra("store_image", "").putExtra("store_time", "30 min");
    }

    @Test
    public void aProductAddedFromTheCategoryListChangesInTheCartAndGoesToTheCartTab() {
        Application app = ApplicationProvider.getApplicationContext();
        // "DA" is the text the cart strip's totals end with in this test.
        TestSupport.signIn(app, "u1", null, "DA");
        ActivityController<ProductListActivity> controller = Robolectric.buildActivity(ProductListActivity.class, category("k1", "no")).setup();
        ProductListActivity list = controller.get();
        RecyclerView rows = list.productRecyclerView;
        // A RecyclerView has children only after its adapter is set and a layout pass runs, so the
        // wait covers both before rows are read by index.
        await(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        // the section's title, then Margherita, Quattro Formaggi, Build your pizza
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Pizzas", ((TextView) rows.getChildAt(0)).getText().toString());
        // The cart is empty at this point, so the strip is hidden.
        assertEquals(View.GONE, ProductListActivity.cartStateLayout.getVisibility());

        // Child 1 is the first product, right after the section title at child 0.
        View margherita = rows.getChildAt(1);
        assertEquals("Margherita", ((TextView) margherita.findViewById(R.id.item_food_TXT_name)).getText().toString());
        margherita.findViewById(R.id.item_food_BTN_add).performClick();
        // The add button opens the configuration screen with the product as a parcelable extra
        // instead of adding it at once.
        Intent configure = awaitStarted(list);
        assertEquals("f1", ((FoodProduct) configure.getParcelableExtra("selected_product")).getId());
        // Pausing and stopping the list matches the user leaving it while the configuration screen
        // is in front.
        controller.pause().stop();
        // Picasso's default instance takes its context from this provider, so it is registered
        // before the configuration screen, which loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ProductConfigurationActivity screen = Robolectric.buildActivity(ProductConfigurationActivity.class, configure).setup().get();
        screen.addToCartButton.performClick();

        // Restarting and resuming makes the list read the cart again; the strip shows one
        // Margherita at 800.00.
        controller.restart().resume(); // back on the list
        assertEquals("1 item / 800.00 DA", ProductListActivity.cartStateText.getText().toString());
        await(() -> "1".equals(((TextView) rows.getChildAt(1).findViewById(R.id.item_food_TXT_quantity)).getText().toString()));
        // Plus on the same row adds a second unit: 2 × 800.00 gives 1600.00, and the strip is now
        // shown.
        rows.getChildAt(1).findViewById(R.id.item_food_BTN_plus).performClick();
        assertEquals("2 items / 1600.00 DA", ProductListActivity.cartStateText.getText().toString());
        assertEquals(View.VISIBLE, ProductListActivity.cartStateLayout.getVisibility());

        ProductListActivity.cartStateLayout.performClick();
        assertEquals(HomeActivity.class.getName(), awaitStarted(list).getComponent().getClassName());
        // The cart line reaches the server after the strip is tapped, so the test waits for u1's
        // f1 line in the store before reading its quantity.
        await(() -> StubServer.store().find("cart_item", "user_id", "u1", "food_id", "f1") != null);
        assertEquals("2", StubServer.store().find("cart_item", "user_id", "u1", "food_id", "f1").get("quantity"));
    }

    @Test
    public void aChildCategoryListsItsProductsAtTheirOfferPriceAndNothingOffline() {
        Application app = ApplicationProvider.getApplicationContext();
        TestSupport.signIn(app, "u1", null, "DA");
        // The juice is in the local cart before the screen opens, so its row starts at quantity 1
        // and plus takes it to 2.
        FoodProduct juice = new FoodProduct();
        juice.id = "f4";
        juice.name = "Orange juice";
        juice.price = "200.0";
        juice.percent = 20;
        // Arguments as passed: store r1, the product, quantity "1", then "250", "", "200.0" and
        // the store name.
        new CartManager(app).addProduct("r1", juice, "1", "250", "", "200.0", "Pizza Roma");
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, category("k2", "yes")).setup().get();
        // A child category fills the plain ListView, not the RecyclerView the first test reads.
        ListView rows = list.subCategoriesListView;
        await(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount()); // the lemonade is sold out
        View row = rows.getAdapter().getView(0, null, rows);
        // The row shows the offer price 200.00, which is 250 with 20 percent off.
        assertEquals("DA 200.00", ((TextView) row.findViewById(R.id.item_food_TXT_price)).getText().toString());
        row.findViewById(R.id.item_food_BTN_plus).performClick();
        // 250 less 20 percent, twice
        assertEquals("2 items / 400.00 DA", ProductListActivity.cartStateText.getText().toString());

        // With no active network info, the screen built next sees the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ProductListActivity offline = Robolectric.buildActivity(ProductListActivity.class, category("k2", "yes")).setup().get();
        // The no-connection view is shown in place of the products layout.
        assertEquals(View.VISIBLE, offline.noConnectionLayout.getVisibility());
        assertEquals(View.GONE, offline.productsLayout.getVisibility());
    }
}
