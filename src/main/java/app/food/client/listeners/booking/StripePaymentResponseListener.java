/*
 * Takes the reply of the card payment and turns a paid order into the "order placed" screen.
 * ApiRequest calls onSuccess or onError on the main thread, and both close the loading dialog
 * first. On status "1" it reads the nested order object, empties the cart table, and starts
 * OrderPlaceActivity with the order's fields as extras. A reply that cannot be parsed is only
 * printed, so the screen stays with no message.
 */
package app.food.client.listeners.booking;

import android.content.Intent;

import app.food.client.base.BaseActivity2;
import app.food.client.data.CartManager;
import app.food.client.helpers.LoadingDialog;
import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.activities.bookingactivities.AddCardActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.OrderPlaceActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the card payment (STRIPE_PAYMENT_URL). Paid: the server placed the order; the cart's
 * lines are dropped and the "order placed" screen opens with the order. Otherwise the server's
 * reason (a declined card, a wrong card) is shown and the screen stays.
 */
public class StripePaymentResponseListener implements ApiRequest.ApiCallback {
    private final BaseActivity2 activity;
    private final LoadingDialog progressDialog;

    /**
     * The dialog is taken from AddCardActivity's progressDialog field once, here, so this listener
     * dismisses whichever dialog that field held at construction.
     */
    public StripePaymentResponseListener(AddCardActivity activity) {
        this(activity, activity.progressDialog);
    }

    protected StripePaymentResponseListener(BaseActivity2 activity, LoadingDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            // optString yields "" for a missing status, so a reply without one counts as refused
            // and shows its errors text, or "" if that is absent too.
            if (!json.optString("status").equals("1")) {
                AppUtils.showMessage(activity, json.optString("errors"));
                return;
            }
            // The order object is fetched before the cart is cleared, so a reply without it leaves
            // the cart as it was; the getString calls below run after the clear.
            JSONObject order = json.getJSONObject("order");
            activity.getCartManager().clearTable(CartManager.TABLE_CART);
            Intent placed = new Intent(activity, OrderPlaceActivity.class);
            placed.putExtra("ORDER_ID_INTENT", order.getString("order_id"));
            placed.putExtra("ORDER_REST_NAME", order.getString("restaurant_name"));
            placed.putExtra("ORDER_PRICE", order.getString("total"));
            placed.putExtra("ORDER_ACTION", order.getString("status"));
            placed.putExtra("FOOD_COUNT", order.getString("food_count"));
            // The driver extras go as empty strings; this reply is not read for them.
            placed.putExtra("DRIVER_IMAGE", "");
            placed.putExtra("DRIVER_NUMBER", "");
            placed.putExtra("DRIVER_NAME", "");
            placed.putExtra("USER_LAT", order.getString("user_lat"));
            placed.putExtra("USER_LONG", order.getString("user_lng"));
            placed.putExtra("REST_LAT", order.getString("restaurant_lat"));
            placed.putExtra("REST_LONG", order.getString("restaurant_lng"));
            activity.startActivity(placed);
            // Closes this activity and those under it in the task, so going back from the placed
            // screen does not return to the card or cart screens.
            activity.finishAffinity();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        progressDialog.dismiss();
    }
}
