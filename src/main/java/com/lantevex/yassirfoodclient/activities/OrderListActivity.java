/*
 * Screen that lists the user's past orders. onCreate logs an app event, reads the caller's "tag"
 * extra, binds the views and listeners, then calls loadPastOrders. loadPastOrders posts the
 * session's user id to the past-orders endpoint with an OrdersCallback, or shows the no-internet
 * layout when offline. showOrders fills the list through an OrderAdapter or switches to the empty
 * view, and formatOrderDate turns server timestamps into local display text. onBackPressed uses
 * the tag to choose between going back to HomeActivity and simply finishing.
 */
package com.lantevex.yassirfoodclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import b.w.b.e.AdapterReadyRunnable;
import app.food.client.activities.booking.BackClickListener;
import b.w.b.e.OrderItemClickListener;
import b.w.b.e.OrdersCallback;
import b.w.b.e.RefreshListener;
import b.w.b.e.RetryRippleListener;
import b.w.b.f.OrderAdapter;
import app.food.client.utils.AppUtils;
import app.food.client.data.ActivityCallback;
import app.food.client.base.BaseActivity2;
import b.w.b.u.Order;
import app.food.client.session.SessionManager;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;

import com.cjj.MaterialRefreshLayout;
import com.facebook.appevents.AppEventsLogger;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.RippleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class OrderListActivity extends BaseActivity2 implements ActivityCallback {

    public NetworkChecker networkChecker;
    public ConstraintLayout emptyLayout;
    public RippleView retryButton;
    public static final int DEFAULT_INDEX = 0;
    public ListView orderListView;
    public OrderAdapter orderAdapter;
    public RelativeLayout backLayout;
    public ArrayList<Order> orders = null;
    public SessionManager session;
    public MaterialRefreshLayout refreshLayout;

    public String loadMode = "normal";
    public  LoadingDialog loadingDialog;
    public  ApiRequest requestHelper;
    /**
     * Holds the "tag" extra from the launching intent; it stays "" when the intent has no extras.
     */
    public String originTag = "";

    // Converts a UTC timestamp from the server into a local "MMM dd, HH:mm" string
    public static String formatOrderDate(OrderListActivity activity, String utcDate) {
        String formatted;
        try {
            // The pattern treats the trailing Z as a literal character, so the input must carry
            // milliseconds and end in Z; any other shape throws ParseException.
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(utcDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            long utcMillis = calendar.getTimeInMillis();
            Calendar now = Calendar.getInstance();
            // The offsets are read at the order's own instant, so daylight saving in force on that
            // date is applied rather than today's.
            now.setTime(date);
            // shift by the device's zone and daylight offsets, in whole minutes
            long localMillis = utcMillis + (now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET)) / 60000 * 60 * 1000;
            Date localDate = new Date();
            localDate.setTime(localMillis);
            formatted = new SimpleDateFormat("MMM dd, HH:mm").format(localDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable timestamp yields an empty string rather than an exception.
            formatted = "";
        }
        return formatted;
    }

    // Shows the loaded orders, or the empty view when there are none
    public static void showOrders(OrderListActivity activity, ArrayList list) {
        if (list.size() > 0) {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.orderListView.setVisibility(View.VISIBLE);
            // The adapter is also stored on the activity so other handlers can reach it after this
            // call.
            OrderAdapter adapter = activity.orderAdapter = new OrderAdapter(activity, list);
            activity.orderListView.setAdapter(adapter);
            // The runnable is posted on this thread's looper and runs 350 ms later, after the
            // adapter has been attached.
            new Handler().postDelayed(new AdapterReadyRunnable(activity), 350L);
            // The listener gets the same list the adapter shows, so a clicked position indexes the
            // matching order.
            activity.orderListView.setOnItemClickListener(new OrderItemClickListener(activity, list));
        } else {
            // Only the empty case dismisses the loading dialog here; the isShowing check avoids
            // dismissing a dialog that is already closed.
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.orderListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; the branches below then choose where navigation goes
        // next.
        super.onBackPressed();

        try {
            // A "CANCEL" or "push" origin (case-insensitive) sends the user to HomeActivity and
            // clears this task's activities; the two cases differ only in the order-cancelled flag
            // saved in the session.
            if(originTag.equalsIgnoreCase("CANCEL")) {
                session.setOrderCancelled(true);
                Intent intent = new Intent(OrderListActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finishAffinity();
            }else if(originTag.equalsIgnoreCase("push")) {
                session.setOrderCancelled(false);
                Intent intent = new Intent(OrderListActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finishAffinity();
            } else {
                OrderListActivity.this.finish();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        session = new SessionManager(this);


        //fb app event track
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        String user_currency_code = session.getCurrencyCode();
        Bundle params1 = new Bundle();
        params1.putString("fb_level", "ordersList_screen_level");
        params1.putString("fb_content_id", "users who get to the orders list");
        params1.putString("fb_currency", user_currency_code);
        logger.logEvent("ordersList_screen_level", params1);

        // Without extras, originTag keeps its "" default, so back navigation falls through to
        // finish().
        if (getIntent().getExtras() != null) {
            originTag = getIntent().getExtras().getString("tag");
        }

        backLayout = findViewById(R.id.activity_order_LAY_back);
        backLayout.setOnClickListener(new BackClickListener(OrderListActivity.this));

        orders = new ArrayList<>();

        networkChecker = new NetworkChecker(OrderListActivity.this);

        orderListView = findViewById(R.id.activity_order_LV);
        refreshLayout = findViewById(R.id.activity_order_LAY_refresh);
        emptyLayout = findViewById(R.id.activity_order_LAY_empty);
        LinearLayout taptryLayout = findViewById(R.id.activity_main_FRG_no_internet_connection);
        // The retry button lives inside the no-internet layout, so it is looked up from that view
        // and not from the activity.
        retryButton = taptryLayout.findViewById(R.id.layout_inflate_no_internet_RV_taptry);
        try {
            retryButton.setOnRippleCompleteListener(new RetryRippleListener(OrderListActivity.this));
        } catch (Exception e){
            e.printStackTrace();
        }

        // The first load starts before the pull-to-refresh listener is attached.
        loadPastOrders();//now load the past orders

        try {
            refreshLayout.setMaterialRefreshListener(new RefreshListener(OrderListActivity.this));
        }   catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void loadPastOrders() {
        if (networkChecker.isConnected()) {

            // Only loadMode "normal" shows a new loading dialog; with any other value no dialog is
            // created here.
            if(this.loadMode.equalsIgnoreCase("normal")){
                loadingDialog = new LoadingDialog(this);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            HashMap<String, String> postParam = new HashMap<>();
            // The request body carries only the current session user's id.
            postParam.put("user_id", session.getUser().getUserId());

            requestHelper = new ApiRequest(this);
            requestHelper.sendRequest(getString(R.string.BASE_URL) + getString(R.string.PAST_ORDER_URL),
                    Request.Method.POST, postParam, new OrdersCallback(OrderListActivity.this));

            // Once the request has been sent, the no-internet layout is hidden; the result is
            // handled by OrdersCallback.
            AppUtils.showNoInternetLayout(OrderListActivity.this, false, R.id.activity_common_LAY_inflate_no_internet_pastorder);
        }
        else {
            // When offline, no request is sent and the no-internet layout is shown instead.
            AppUtils.showNoInternetLayout(OrderListActivity.this, true, R.id.activity_common_LAY_inflate_no_internet_pastorder);
        }
    }
}
