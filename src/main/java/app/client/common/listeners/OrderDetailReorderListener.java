/*
 * Copies the order's food lines into the local cart and hands over to the home screen. Both cart
 * tables are emptied first, so the cart holds only this order afterwards. An empty order leaves
 * the cart untouched.
 */
package app.client.common.listeners;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import app.client.common.models.FoodItem;
import app.food.client.data.CartManager;

import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.OrderDetailActivity;

import java.util.ArrayList;

/**
 * "Reorder": the order's food lines become the local cart (replacing what it held) and the home
 * screen opens on its cart tab.
 */
public class OrderDetailReorderListener implements View.OnClickListener {
    private final OrderDetailActivity activity;

    public OrderDetailReorderListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        // The same list the details response listener refills when the order loads.
        ArrayList<FoodItem> items = OrderDetailActivity.getFoodItems(activity);
        // Returns before clearing, so an order with no lines never wipes an existing cart.
        if (items.isEmpty()) {
            return;
        }
        CartManager cart = activity.locationManager;
        cart.clearTable(CartManager.TABLE_CART);
        cart.clearTable(CartManager.TABLE_RESTAURANT);
        // The restaurant row comes from the first line. The details listener sets every line's
        // restaurant from the order, so all lines share it.
        FoodItem first = items.get(0);
        ContentValues store = new ContentValues();
        store.put("rest_id", first.restaurantId);
        store.put("rest_name", first.restaurantName);
        cart.database.insert(CartManager.TABLE_RESTAURANT, null, store);
        for (FoodItem item : items) {
            // One cart row per food line, carrying its id, name, quantity, unit price and line
            // total. The other arguments are fixed values.
            cart.addToCart(item.restaurantId, item.foodId, "", item.foodName, item.quantity, "1", "0", "", "",
                    item.price, "0", "", "", "no", item.totalPrice, "", "", "", "", "0", item.restaurantName, "0");
        }
        activity.sessionManager.setViewCart(true);
        Intent intent = new Intent(activity, HomeActivity.class);
        // If a home screen is already in the task, the activities above it are closed, so the user
        // does not stack a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
