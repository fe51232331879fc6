package app.food.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.food.client.data.CartManager;
import app.food.client.models.CartItem;
import app.food.client.models.UserInfo;
import app.food.client.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The local cart and the session keep what the screens put in, across new instances. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartAndSessionTest {

    @Test
    public void cartLinesQuantitiesAndStoreAreReadBack() {
        Context context = ApplicationProvider.getApplicationContext();
        CartManager cart = new CartManager(context);
        // what the add-to-cart screens do: one store row, then the food lines
        ContentValues store = new ContentValues();
        store.put("rest_id", "r7");
        store.put("rest_name", "Chez Nour");
        cart.database.insert("restuarant_info", null, store);
        cart.addToCart("r7", "f1", "1700000000", "Pizza", "2", "1", "10", "u", "piece", "500", "0",
                "[\"a1\"]", "", "normal", "1000", "no onions", "Cheese", "", "", "0", "Chez Nour", "no");
        cart.addToCart("r7", "f1", "1700000001", "Pizza", "3", "1", "10", "u", "piece", "500", "0",
                "", "", "normal", "1500", "", "", "", "", "0", "Chez Nour", "no");
        cart.addToCart("r7", "f2", "1700000002", "Salad", "1", "1", "10", "u", "piece", "300", "0",
                "", "", "normal", "300", "", "", "", "", "0", "Chez Nour", "no");
        cart.close();

        CartManager reopened = new CartManager(context);
        ArrayList<CartItem> items = reopened.getCartItems();
        assertEquals(3, items.size());
        assertEquals("f1", items.get(0).foodId);
        assertEquals("no onions", items.get(0).instruction);
        assertEquals("[\"a1\"]", items.get(0).addonsJson);
        assertEquals(10, items.get(0).maxQuantity);
        assertEquals("5", reopened.getFoodQuantity("f1"));
        assertEquals("0", reopened.getFoodQuantity("f9"));

        reopened.updateCartItem("f2", "900", "3");
        reopened.deleteCartItem("f1");
        assertEquals("3", reopened.getFoodQuantity("f2"));
        assertEquals(1, reopened.getCartItems().size());
        // the session reads the cart's store (sent with the guest cart after log-in)
        assertEquals("r7", new SessionManager(context).getRestaurant().id);
    }

    @Test
    public void signedInUserSurvivesNewSessionsUntilCleared() {
        Context context = ApplicationProvider.getApplicationContext();
        SessionManager first = new SessionManager(context);
        assertFalse(first.isLoggedIn());
        assertNull(first.getUser());

        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setEmail("amina@example.com");
        user.setCurrencySymbol("DA");
        first.saveUserInfo(user);
        first.setLoggedIn(true);
        first.editor.putString("gcm_id", "push-1");
        first.editor.commit();

        SessionManager later = new SessionManager(context);
        assertTrue(later.isLoggedIn());
        assertEquals("u1", later.getUser().getUserId());
        assertEquals("amina@example.com", later.getUser().getEmail());
        assertEquals("DA", later.getCurrency());
        assertEquals("push-1", later.getGcmId());

        later.clearUserData();
        assertFalse(new SessionManager(context).isLoggedIn());
        assertNull(new SessionManager(context).getUser());
    }
}
