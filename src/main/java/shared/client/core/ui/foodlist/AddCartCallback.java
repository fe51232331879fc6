/*
 * Handles the server's reply to an add-to-cart request from the food list. A status of "1" stores
 * the reply's cart_count in the activity's static session manager, and any other status logs the
 * reply's errors text.
 */
package shared.client.core.ui.foodlist;

import android.util.Log;

import app.food.client.network.ApiRequest;

import com.lantevex.yassirfoodclient.activities.bookingactivities.FoodListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply to the cart sent from the food list: keeps the server's item count in the session. */
public class AddCartCallback implements ApiRequest.ApiCallback {
    private final FoodListActivity activity;

    public AddCartCallback(FoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // getString also turns a numeric status into text, so a status of 1 passes this check
            // as well as "1".
            if (json.getString("status").equalsIgnoreCase("1")) {
                FoodListActivity.sessionManager.setCartCount(json.getInt("cart_count"));
            } else {
                Log.e("addCart", json.optString("errors"));
            }
        } catch (JSONException e) {
            // A reply that isn't JSON, or lacks status or cart_count, only prints its stack trace.
            e.printStackTrace();
        }
    }

    /**
     * A failed request does nothing, so the stored cart count stays as it was.
     */
    @Override
    public void onError() {
    }
}
