/*
 * Confirmation step run right after an order is placed. onCreate copies the order, driver and
 * location extras into string fields. It then either posts a DelayedOrderOpener to the main thread
 * for 1.5 seconds (cash or no payment method) or calls openOrderStatus at once, and logs an
 * "OrderRequested" analytics event. openOrderStatus forwards the same fields to
 * OrderStatusActivity and finishes this screen, so the fields must be filled before it runs.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.food.client.base.BaseActivity2;
import app.foodclient.core.screens.booking.DelayedOrderOpener;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.HomeActivity;

import java.util.HashMap;

public class OrderPlaceActivity extends BaseActivity2 {
    public static final int DEFAULT_STATE = 0;
    /**
     * The driver and location fields keep this "" when their extra is empty, so openOrderStatus
     * forwards "" for them.
     */
    public String orderId = "", restaurantName = "", orderPrice = "", orderAction = "", driverImage = "", driverNumber = "", driverName = "", userLat = "", userLong = "", restLat = "", restLong = "", foodCount = "";
    @Override
    public void onBackPressed() {
        // Turns the cart off in session state before leaving. It then brings HomeActivity to the
        // front, and finishAffinity closes this activity and those below it in the task that share
        // its affinity.
        getSessionState().setCartEnabled(false);
        Intent mainIntent = new Intent(OrderPlaceActivity.this, HomeActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(mainIntent);
        finishAffinity();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_order_place);
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("ORDER_ID_INTENT");
            restaurantName = getIntent().getExtras().getString("ORDER_REST_NAME");
            orderPrice = getIntent().getExtras().getString("ORDER_PRICE");
            orderAction = getIntent().getExtras().getString("ORDER_ACTION");
            foodCount = getIntent().getExtras().getString("FOOD_COUNT", "");
            // Each driver and location field is replaced only when its extra is non-empty;
            // otherwise it keeps its "" default.
            if (!getIntent().getStringExtra("DRIVER_IMAGE").equalsIgnoreCase("")) {
                driverImage = getIntent().getStringExtra("DRIVER_IMAGE"); }
            if (!getIntent().getStringExtra("DRIVER_NUMBER").equalsIgnoreCase("")) {
                driverNumber = getIntent().getStringExtra("DRIVER_NUMBER"); }
            if (!getIntent().getStringExtra("DRIVER_NAME").equalsIgnoreCase("")) {
                driverName = getIntent().getStringExtra("DRIVER_NAME"); }
            if (!getIntent().getStringExtra("USER_LAT").equalsIgnoreCase("")) {
                userLat = getIntent().getStringExtra("USER_LAT"); }
            if (!getIntent().getStringExtra("USER_LONG").equalsIgnoreCase("")) {
                userLong = getIntent().getStringExtra("USER_LONG"); }
            if (!getIntent().getStringExtra("REST_LAT").equalsIgnoreCase("")) {
                restLat = getIntent().getStringExtra("REST_LAT"); }
            if (!getIntent().getStringExtra("REST_LONG").equalsIgnoreCase("")) {
                restLong = getIntent().getStringExtra("REST_LONG"); }

        }

        // Cash orders (or no payment method) open the status screen after a short delay
        if (getSessionState().getPaymentMethod() == null || getSessionState().getPaymentMethod().equalsIgnoreCase("CASH")) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DelayedOrderOpener(this), 1500);
        }
        else {
            // Non-cash orders open the status screen at once; finish() inside openOrderStatus only
            // schedules the close, so the event logging below still runs in both branches.
            openOrderStatus();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", getSessionState().getUser().getId());
        params.put("orderId", orderId);
        // A failure reading the cart's restaurant is only printed, so the event is still logged,
        // just without restaurantId.
        try {
            params.put("restaurantId", getCartState().getRestaurant().id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.logEvent("OrderRequested", null,params);
    }

    /**
     * Copies every field into the intent under the keys it was read from, adds a fixed
     * "order_booking" screen type with empty bearing and tracking id, and finishes so back from
     * the status screen does not return here.
     */
    public final void openOrderStatus() {
        Intent orderStatusIntent = new Intent(OrderPlaceActivity.this, OrderStatusActivity.class);
        orderStatusIntent.putExtra("ORDER_ID_INTENT", orderId);
        orderStatusIntent.putExtra("ORDER_REST_NAME", restaurantName);
        orderStatusIntent.putExtra("ORDER_ACTION", orderAction);
        orderStatusIntent.putExtra("ORDER_PRICE", orderPrice);
        orderStatusIntent.putExtra("DRIVER_IMAGE", driverImage);
        orderStatusIntent.putExtra("DRIVER_NUMBER", driverNumber);
        orderStatusIntent.putExtra("DRIVER_NAME", driverName);
        orderStatusIntent.putExtra("USER_LAT", userLat);
        orderStatusIntent.putExtra("USER_LONG", userLong);
        orderStatusIntent.putExtra("REST_LAT", restLat);
        orderStatusIntent.putExtra("REST_LONG", restLong);
        orderStatusIntent.putExtra("FOOD_COUNT", foodCount);
        orderStatusIntent.putExtra("SCREEN_TYPE", "order_booking");
        orderStatusIntent.putExtra("BEARING_VALUE", "");
        orderStatusIntent.putExtra("TRACKING_ID", "");
        startActivity(orderStatusIntent);
        finish();
    }
}
