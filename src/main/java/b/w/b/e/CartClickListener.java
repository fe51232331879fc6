/*
 * Handles a tap on the product list's cart bar. For a signed-in user it posts the local cart
 * database's lines to the add-cart URL as form fields. Then, for every user, it flags the session
 * to view the cart and starts HomeActivity. The request is not awaited: the home screen opens
 * right after it is sent, and its reply is only logged.
 */
package b.w.b.e;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.ProductListActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.food.client.models.CartItem;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;

/**
 * The product list's cart bar: a signed-in user's local cart is sent to the server (each line's
 * food, quantity and instruction), then the home screen opens on its cart tab.
 */
public class CartClickListener implements View.OnClickListener {
    private final ProductListActivity activity;

    public CartClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ProductListActivity.sessionManager.isLoggedIn()) {
            ArrayList<CartItem> items = activity.cartDatabase.getCartItems();
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", ProductListActivity.sessionManager.getUser().getUserId());
            params.put("restaurant_id", activity.storeId);
            // Lines become indexed keys. Two items give food[0][id], food[0][instruction] and
            // food[0][quantity], then the same three with index 1. An empty cart sends only
            // user_id and restaurant_id.
            for (int i = 0; i < items.size(); i++) {
                params.put("food[" + i + "][id]", items.get(i).foodId);
                params.put("food[" + i + "][instruction]", items.get(i).instruction);
                params.put("food[" + i + "][quantity]", items.get(i).quantity);
            }
            activity.getApiRequest().sendRequest(activity.getString(R.string.BASE_URL) + activity.getString(R.string.RESTUARANT_ADD_CART_URL),
                    Request.Method.POST, params, new ApiRequest.ApiCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Log.d("product_list", "cart sent: " + response);
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }
        // Runs whether or not the user is signed in and whatever the request's outcome.
        ProductListActivity.sessionManager.setViewCart(true);
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }
}
