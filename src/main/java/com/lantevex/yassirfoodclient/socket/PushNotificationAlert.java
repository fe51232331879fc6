/*
 * Shows a non-cancellable dialog with a title and message from the launching intent. The OK button
 * acts on ORDER_ACTION: it opens order status, home or the order list, sends a logout request, or
 * just closes. All the order, driver and location extras are copied into fields in onCreate so
 * they can be forwarded. A broadcast with the finish action closes the dialog from elsewhere in
 * the app. The first back press is consumed.
 */
package com.lantevex.yassirfoodclient.socket;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.data.ActivityCallback;
import app.food.client.session.SessionManager;
import common.app.core.socket.LogoutCallback;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.OrderListActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.OrderStatusActivity;

import java.util.HashMap;

public class PushNotificationAlert extends Activity implements View.OnClickListener, ActivityCallback {
    /**
     * restaurantName, orderPrice and foodCount are overwritten from the intent unconditionally, so
     * their "" defaults do not survive a missing extra.
     */
    public String title, message, orderAction, orderId, restaurantName = "", orderPrice = "", foodCount = "", driverImage = "", driverNumber = "", driverName = "";
    public TextView titleView, messageView, okButton;

    public FinishReceiver finishReceiver;
    public SessionManager session;
    public String userLat = "";
    public String userLong = "";
    public String restLat = "";
    public String restLong = "";
    public String bearing = "";
    public String trackingId = "";
    public ApiRequest apiRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_socket);
        // Tapping outside the dialog does not close it.
        setFinishOnTouchOutside(false);
        Intent intent = getIntent();
        title = intent.getStringExtra("TITLE_INTENT");
        message = intent.getStringExtra("MESSAGE_INTENT");
        orderId = intent.getStringExtra("ORDER_ID_INTENT");
        orderAction = intent.getStringExtra("ORDER_ACTION");
        restaurantName = intent.getStringExtra("ORDER_REST_NAME");
        orderPrice = intent.getStringExtra("ORDER_PRICE");
        foodCount = intent.getStringExtra("FOOD_COUNT");

        // Each of these nine extras must be present. When one is absent, getStringExtra returns
        // null and this call throws. An empty value leaves the field at "".
        if (!intent.getStringExtra("USER_LAT").equalsIgnoreCase("")) {
            userLat = intent.getStringExtra("USER_LAT");
        }
        if (!intent.getStringExtra("USER_LONG").equalsIgnoreCase("")) {
            userLong = intent.getStringExtra("USER_LONG");
        }
        if (!intent.getStringExtra("REST_LAT").equalsIgnoreCase("")) {
            restLat = intent.getStringExtra("REST_LAT");
        }
        if (!intent.getStringExtra("REST_LONG").equalsIgnoreCase("")) {
            restLong = intent.getStringExtra("REST_LONG");
        }
        if (!intent.getStringExtra("TRACKING_ID").equalsIgnoreCase("")) {
            trackingId = intent.getStringExtra("TRACKING_ID");
        }
        if (!intent.getStringExtra("BEARING_VALUE").equalsIgnoreCase("")) {
            bearing = intent.getStringExtra("BEARING_VALUE");
        }
        if (!intent.getStringExtra("DRIVER_IMAGE").equalsIgnoreCase("")) {
            driverImage = intent.getStringExtra("DRIVER_IMAGE");
        }
        if (!intent.getStringExtra("DRIVER_NUMBER").equalsIgnoreCase("")) {
            driverNumber = intent.getStringExtra("DRIVER_NUMBER");
        }
        if (!intent.getStringExtra("DRIVER_NAME").equalsIgnoreCase("")) {
            driverName = intent.getStringExtra("DRIVER_NAME");
        }
        session = new SessionManager(this);
        titleView = (TextView) findViewById(R.id.dialog_socket_TXT_title);
        messageView = (TextView) findViewById(R.id.dialog_socket_TXT_message);
        okButton = (TextView) findViewById(R.id.dialog_socket_TXT_ok);
        messageView.setText(message);
        titleView.setText(title);
        finishReceiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.finish.PushNotificationAlert");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(this, finishReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_socket_TXT_ok:
                // ORDER_ACTION must be present and is matched case-insensitively. An unmatched
                // action does nothing, and the dialog stays open.
                if (orderAction.equalsIgnoreCase("order_accepted")) {
                    // Driver fields and FOOD_COUNT are sent as empty strings; only the order and
                    // location data are forwarded.
                    Intent orderIntent = new Intent(PushNotificationAlert.this, OrderStatusActivity.class);
                    orderIntent.putExtra("ORDER_ID_INTENT", orderId);
                    orderIntent.putExtra("ORDER_REST_NAME", restaurantName);
                    orderIntent.putExtra("ORDER_ACTION", orderAction);
                    orderIntent.putExtra("ORDER_PRICE", orderPrice);
                    orderIntent.putExtra("DRIVER_IMAGE", "");
                    orderIntent.putExtra("DRIVER_NUMBER", "");
                    orderIntent.putExtra("DRIVER_NAME", "");
                    orderIntent.putExtra("USER_LAT", userLat);
                    orderIntent.putExtra("USER_LONG", userLong);
                    orderIntent.putExtra("REST_LAT", restLat);
                    orderIntent.putExtra("REST_LONG", restLong);
                    orderIntent.putExtra("FOOD_COUNT", "");
                    orderIntent.putExtra("SCREEN_TYPE", "notification");
                    orderIntent.putExtra("BEARING_VALUE", bearing);
                    orderIntent.putExtra("TRACKING_ID", trackingId);
                    startActivity(orderIntent);
                } else if (orderAction.equalsIgnoreCase("driver_accepted")) {
                    Intent orderIntent = new Intent(PushNotificationAlert.this, OrderStatusActivity.class);
                    orderIntent.putExtra("ORDER_ID_INTENT", orderId);
                    orderIntent.putExtra("ORDER_REST_NAME", restaurantName);
                    orderIntent.putExtra("ORDER_ACTION", orderAction);
                    orderIntent.putExtra("ORDER_PRICE", orderPrice);
                    orderIntent.putExtra("DRIVER_IMAGE", driverImage);
                    orderIntent.putExtra("DRIVER_NUMBER", driverNumber);
                    orderIntent.putExtra("DRIVER_NAME", driverName);
                    orderIntent.putExtra("USER_LAT", userLat);
                    orderIntent.putExtra("USER_LONG", userLong);
                    orderIntent.putExtra("REST_LAT", restLat);
                    orderIntent.putExtra("SCREEN_TYPE", "notification");
                    orderIntent.putExtra("REST_LONG", restLong);
                    orderIntent.putExtra("FOOD_COUNT", foodCount);
                    orderIntent.putExtra("BEARING_VALUE", bearing);
                    orderIntent.putExtra("TRACKING_ID", trackingId);
                    startActivity(orderIntent);
                } else if (orderAction.equalsIgnoreCase("driver_pickedup")) {
                    Intent orderIntent = new Intent(PushNotificationAlert.this, OrderStatusActivity.class);
                    orderIntent.putExtra("ORDER_ID_INTENT", orderId);
                    orderIntent.putExtra("ORDER_REST_NAME", restaurantName);
                    orderIntent.putExtra("ORDER_ACTION", orderAction);
                    orderIntent.putExtra("ORDER_PRICE", orderPrice);
                    orderIntent.putExtra("DRIVER_IMAGE", driverImage);
                    orderIntent.putExtra("DRIVER_NUMBER", driverNumber);
                    orderIntent.putExtra("DRIVER_NAME", driverName);
                    orderIntent.putExtra("USER_LAT", userLat);
                    orderIntent.putExtra("USER_LONG", userLong);
                    orderIntent.putExtra("REST_LAT", restLat);
                    orderIntent.putExtra("REST_LONG", restLong);
                    orderIntent.putExtra("SCREEN_TYPE", "notification");
                    orderIntent.putExtra("FOOD_COUNT", foodCount);
                    orderIntent.putExtra("BEARING_VALUE", bearing);
                    orderIntent.putExtra("TRACKING_ID", trackingId);
                    startActivity(orderIntent);
                } else if (orderAction.equalsIgnoreCase("driver_deliverd")) {
                    session.setOrderInProgress(false);
                    Intent homeIntent = new Intent(PushNotificationAlert.this, HomeActivity.class);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(homeIntent);
                    finish();
                } else if (orderAction.equalsIgnoreCase("order_failed")) {
                    session.setOrderInProgress(false);
                    Intent homeIntent = new Intent(PushNotificationAlert.this, OrderListActivity.class);
                    homeIntent.putExtra("tag", "push");
                    startActivity(homeIntent);
                } else if (orderAction.equalsIgnoreCase("order_rejected")) {
                    session.setOrderInProgress(false);
                    Intent homeIntent = new Intent(PushNotificationAlert.this, OrderListActivity.class);
                    homeIntent.putExtra("tag", "push");
                    startActivity(homeIntent);
                } else if (orderAction.equalsIgnoreCase("admin_cancel")) {
                    session.setOrderInProgress(false);
                    Intent homeIntent = new Intent(PushNotificationAlert.this, OrderListActivity.class);
                    homeIntent.putExtra("tag", "push");
                    startActivity(homeIntent);
                } else if (orderAction.equalsIgnoreCase("admin_changed")) {
                    // Needs logged-in user details. The logout reply is handled by LogoutCallback
                    // with this activity as its ActivityCallback.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("user_id", session.getUserDetails().getUserId());
                    params.put("type", "android");

                    apiRequest = new ApiRequest(this);
                    apiRequest.sendRequest(getString(R.string.BASE_URL) + getString(R.string.LOGOUT_URL), Request.Method.POST, params, new LogoutCallback(this));
                } else if (orderAction.equalsIgnoreCase("admin_notification")) {
                    finish();
                } else if (orderAction.equalsIgnoreCase("driver_changed")) {
                    // Same extras as order_accepted, with the driver fields emptied.
                    Intent orderIntent = new Intent(PushNotificationAlert.this, OrderStatusActivity.class);
                    orderIntent.putExtra("ORDER_ID_INTENT", orderId);
                    orderIntent.putExtra("ORDER_REST_NAME", restaurantName);
                    orderIntent.putExtra("ORDER_ACTION", orderAction);
                    orderIntent.putExtra("ORDER_PRICE", orderPrice);
                    orderIntent.putExtra("DRIVER_IMAGE", "");
                    orderIntent.putExtra("DRIVER_NUMBER", "");
                    orderIntent.putExtra("DRIVER_NAME", "");
                    orderIntent.putExtra("USER_LAT", userLat);
                    orderIntent.putExtra("USER_LONG", userLong);
                    orderIntent.putExtra("REST_LAT", restLat);
                    orderIntent.putExtra("REST_LONG", restLong);
                    orderIntent.putExtra("FOOD_COUNT", "");
                    orderIntent.putExtra("SCREEN_TYPE", "notification");
                    orderIntent.putExtra("BEARING_VALUE", bearing);
                    orderIntent.putExtra("TRACKING_ID", trackingId);
                    startActivity(orderIntent);
                }
                break;
        }
    }

    public class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action registered in onCreate finishes the outer activity.
            if (intent.getAction().equals("com.package.finish.PushNotificationAlert")) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {

        // onCreate always assigns the receiver, so the null check only matters if onCreate stopped
        // before that point.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Swallow the first back press so the dialog cannot be dismissed
            if (event.getRepeatCount() == 0) {
                return true;
            }
            else {
                return false;
            }
        }
        // Other keys return false without calling the superclass handler.
        return false;
    }
}
