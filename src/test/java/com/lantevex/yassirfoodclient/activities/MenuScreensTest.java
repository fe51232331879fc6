/*
 * Tests three menu screens, each built with the intent extras its code reads, then driven by
 * clicks and checked through the local cart database or view fields. The quick-add and
 * configuration tests write food lines into the mycart_info table through the screen and read them
 * back with SQL. The quick-add test also keeps a FoodListActivity open so its cart bar refresh can
 * be checked. The image viewer test checks paging and the dot indicator, and the server rule runs
 * around each test.
 */
package com.lantevex.yassirfoodclient.activities;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.Arrays;

import app.food.client.data.CartManager;
import b.w.b.a.FoodProduct;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.bookingactivities.FoodListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu's extra screens, started with the intents their code reads. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    @Rule
    public final ExternalResource server = TestSupport.server();

    @Test
    public void quickAddWritesTheFoodLineWithItsQuantityAndInstruction() {
        Application app = ApplicationProvider.getApplicationContext();
        TestSupport.signIn(app, "u1", null, null);
        // the food list it is opened from (its cart bar is refreshed)
        FoodListActivity list = Robolectric.buildActivity(FoodListActivity.class, new Intent(app, FoodListActivity.class)
                .putExtra("store_id", "r1").putExtra("selected_cat_id", "k1").putExtra("ischild", "no")
                .putExtra("categoryname", "Pizzas").putExtra("cat_image", "").putExtra("previous_store_name", "Pizza Roma")
                .putExtra("store_image", "").putExtra("store_time", "30 min")).setup().get();
        // food_list_bundle is a JSON string with the food's id, name and description; final_price
        // 800 is the unit price the line total is computed from.
        Intent intent = new Intent(app, SpecialInstructionActivity.class)
                .putExtra("store_id", "r1").putExtra("store_name", "Pizza Roma").putExtra("store_time", "30 min")
                .putExtra("final_price", "800").putExtra("recommended_type", "normal")
                .putExtra("food_list_bundle", "{\"foodId\":\"f1\",\"foodName\":\"Margherita\",\"description\":\"tomato, mozzarella\",\"more\":\"no\",\"offer\":\"no\"}");
        SpecialInstructionActivity screen = Robolectric.buildActivity(SpecialInstructionActivity.class, intent).setup().get();
        // The description is shown with each word's first letter capitalised.
        assertEquals("Tomato, Mozzarella", screen.foodDescriptionText.getText().toString());

        // Quantity starts at 1 and cannot go below it; the two plus clicks then raise it to 3.
        screen.minusLayout.performClick(); // stays at 1
        screen.plusLayout.performClick();
        screen.plusLayout.performClick();
        ((EditText) screen.findViewById(R.id.activity_special_instruction_ET_insturction)).setText("No basil");
        // Adding writes one line for f1 with quantity 3, total 3 × 800 = 2400, and the typed
        // instruction, then finishes the screen.
        screen.addItemButton.performClick();

        assertTrue(screen.isFinishing());
        CartManager cart = new CartManager(app);
        // The cart's restaurant becomes r1, the store the line was added from.
        assertEquals("r1", cart.getRestaurant().id);
        Cursor line = cart.database.rawQuery("SELECT food_qty, food_totalprice, instruction FROM mycart_info WHERE food_id = ?", new String[]{"f1"});
        assertTrue(line.moveToFirst());
        assertEquals("3", line.getString(0));
        // Prices are stored as text, so they are parsed and compared with a tolerance.
        assertEquals(2400f, Float.parseFloat(line.getString(1)), 0.001);
        assertEquals("No basil", line.getString(2));
        line.close();
        // The food list opened first now shows 3 items in its cart bar, proving it was refreshed.
        assertTrue(((TextView) list.findViewById(R.id.cartStateItemNum)).getText().toString().startsWith("3 items"));
    }

    @Test
    public void aConfiguredProductGoesIntoTheCartWithItsSizePackAddonAndOfferedProduct() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestSupport.signIn(app, "u1", null, null);
        FoodProduct product = new FoodProduct();
        product.id = "f2";
        product.name = "Quattro Formaggi";
        product.price = "1100";
        product.actualPrice = "1100";
        // maxQuantity 2 is the cap that the second plus click below runs into.
        product.maxQuantity = 2;
        ProductConfigurationActivity screen = Robolectric.buildActivity(ProductConfigurationActivity.class,
                new Intent(app, ProductConfigurationActivity.class).putExtra("selected_product", product)
                        .putExtra("store_id", "r1").putExtra("store_name", "Pizza Roma").putExtra("store_image", "")
                        .putExtra("store_time", "30 min").putExtra("currency", "DA")).setup().get();
        // Options load from the server, so productOptions is null until then; once loaded, the
        // product is marked customised with a Size type pack.
        await(() -> screen.productOptions != null);
        assertTrue(screen.isCustomized);
        assertEquals("Size", screen.typePackTitle.getText().toString());

        // Options are chosen by setting their selected flags directly rather than by clicks; the
        // line written at add time is priced from these flags.
        screen.typePack.getItems().get(1).selected = true; // Large, 1500 in place of 1100
        screen.basePacks.get(0).getItems().get(0).selected = true; // extra cheese, 150
        screen.addons.get(0).selected = true; // chili oil, 50
        screen.plusButton.performClick();
        // Starting from 1, the first click gives 2 and the second is ignored at the cap.
        screen.plusButton.performClick(); // at most 2
        assertEquals("2", screen.quantityView.getText().toString());
        // Buying 2 triggers the offer, so one offered product is selected before adding.
        assertTrue(screen.isOfferApplied); // 2 bought: one orange juice at 50%
        screen.productOptions.getProducts().get(0).selected = true;
        // The unit price is the Large size 1500 plus 150 and 50 for the extras, giving 1700; two
        // of them make the 3400 total checked below.
        screen.addToCartButton.performClick();

        assertTrue(screen.isFinishing());
        Cursor line = new CartManager(app).database.rawQuery(
                "SELECT food_qty, food_price, food_totalprice, food_addonlist, food_basepacklist FROM mycart_info WHERE food_id = 'f2'", null);
        assertTrue(line.moveToFirst());
        assertEquals("2", line.getString(0));
        assertEquals("1500", line.getString(1));
        assertEquals(3400f, Float.parseFloat(line.getString(2)), 0.001);
        // Addon and base pack ids are stored as comma-joined text.
        assertEquals("pi4", line.getString(3));
        assertEquals("pk1,pk2", line.getString(4));
        line.close();
        Cursor offered = new CartManager(app).database.rawQuery(
                "SELECT food_qty, food_price FROM mycart_info WHERE tag = 'offer' AND food_id = 'f4'", null);
        assertTrue(offered.moveToFirst());
        assertEquals("1", offered.getString(0));
        // The offered product is written as its own line tagged offer, with quantity 1 at the
        // halved price of 125.
        assertEquals(125f, Float.parseFloat(offered.getString(1)), 0.001);
        offered.close();
    }

    @Test
    public void theImageViewerPagesThroughThePicturesWithADotEach() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Two image addresses, so the pager has two pages and the dots layout has two dots.
        ArrayList<String> images = new ArrayList<>(Arrays.asList("http://127.0.0.1:8089/images/f1.png", "http://127.0.0.1:8089/images/f1-b.png"));
        ProductImageViewerActivity viewer = Robolectric.buildActivity(ProductImageViewerActivity.class,
                new Intent(app, ProductImageViewerActivity.class).putStringArrayListExtra("images_url", images)).setup().get();
        assertEquals(2, viewer.viewPager.getAdapter().getCount());
        assertEquals(2, viewer.dotsLayout.getChildCount());
        // Moving to page 1 colours its dot black and the other dot dark_400.
        viewer.viewPager.setCurrentItem(1);
        assertEquals(app.getColor(R.color.black), viewer.dotViews[1].getCurrentTextColor());
        assertEquals(app.getColor(R.color.dark_400), viewer.dotViews[0].getCurrentTextColor());
        // The close button finishes the viewer.
        viewer.closeButton.performClick();
        assertTrue(viewer.isFinishing());
    }
}
