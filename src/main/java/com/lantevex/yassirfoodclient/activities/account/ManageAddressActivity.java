/*
 * Shows the user's saved addresses and reloads them on pull-to-refresh or when the
 * "com.finish.addresspage" broadcast arrives. onCreate logs a screen event, registers a
 * not-exported receiver, binds the views and calls loadAddresses. loadAddresses posts the user id
 * and passes this activity to an AddressListResponseListener. The static showAddresses switches
 * between the list and the empty layout. The add button opens AddAddressActivity, and onDestroy
 * unregisters the receiver. The loadMode field decides whether loadAddresses shows a blocking
 * progress dialog.
 */
package com.lantevex.yassirfoodclient.activities.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.food.client.adapters.AddressAdapter;
import app.food.client.base.BaseActivity2;
import app.food.client.data.ActivityCallback;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;
import app.food.client.listeners.account.AddressListResponseListener;
import app.food.client.listeners.account.ManageAddressBackClickListener;
import app.food.client.listeners.account.ManageAddressRefreshListener;
import app.food.client.models.SavedAddress;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;
import app.food.client.utils.AppUtils;

import com.cjj.MaterialRefreshLayout;
import com.facebook.appevents.AppEventsLogger;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.RippleView;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ManageAddressActivity extends BaseActivity2 implements RippleView.OnRippleCompleteListener , ActivityCallback {

    public ListView addressList;
    public MaterialRefreshLayout refreshLayout;
    public RippleView addAddressButton;
    public NetworkChecker networkChecker;
    public SessionManager sessionManager;
    public ApiRequest apiClient;
    public RelativeLayout backLayout;
    public LoadingDialog refreshDialog, progressDialog;
    /**
     * Only "normal" (compared ignoring case) makes loadAddresses show the progress dialog. Any
     * other value skips it.
     */
    public String loadMode = "normal";
    public ConstraintLayout emptyLayout;
    public CustomTextView savedAddressHint;
    public ScrollView contentScroll;
    public ArrayList<SavedAddress> addresses = null;
    public AddressAdapter addressAdapter;
    public ManageAddressActivity.AddressReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_manage_address);
        sessionManager = new SessionManager(this);

        // The screen event carries the session currency, so getCurrency is read before the event
        // is logged.
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        String currency = sessionManager.getCurrency();

        Bundle params = new Bundle();
        params.putString("fb_level" , "manageAddress_screen_level");
        params.putString("fb_content_id", "users who get to the manage address screen");
        params.putString("fb_currency", currency);

        logger.logEvent("manageAddress_screen_level", params);
        this.receiver = new ManageAddressActivity.AddressReceiver();
        IntentFilter f = new IntentFilter();
        f.addAction("com.finish.addresspage");
        // RECEIVER_NOT_EXPORTED lets only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(this, receiver, f, ContextCompat.RECEIVER_NOT_EXPORTED);

        backLayout = (RelativeLayout) findViewById(R.id.activity_manage_address_LAY_back);
        backLayout.setOnClickListener(new ManageAddressBackClickListener(this));
        addresses = new ArrayList<>();
        sessionManager = new SessionManager(this);
        networkChecker = new NetworkChecker(this);
        addressList = (ListView) findViewById(R.id.activity_manage_address_LV);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.activity_manage_address_LAY_refresh);
        emptyLayout = (ConstraintLayout) findViewById(R.id.activity_manage_address_LAY_empty);
        contentScroll = (ScrollView) findViewById(R.id.activity_manage_address_SV_content);
        addAddressButton = (RippleView) findViewById(R.id.activity_manage_address_RV_add_address);
        savedAddressHint = (CustomTextView) findViewById(R.id.activity_manage_addresst_TXT_saved_address_hint);

        // Called after networkChecker, sessionManager and the views are set, because loadAddresses
        // uses all of them.
        loadAddresses();

        try {
            // Any exception is printed rather than thrown, so the add button listener below is
            // still attached.
            refreshLayout.setMaterialRefreshListener(new ManageAddressRefreshListener(this));
        } catch (Exception e) { e.printStackTrace(); }

        addAddressButton.setOnRippleCompleteListener( this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Wrapped in try because unregisterReceiver throws IllegalArgumentException for a receiver
        // that is not registered.
        try {
            if (this.receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(RippleView rv) {
        // Checks the id so that only the add address ripple opens AddAddressActivity.
        if (rv.getId() == R.id.activity_manage_address_RV_add_address) { startActivity(new Intent( this, AddAddressActivity.class)); }
    }

    public final void loadAddresses() {
        if (networkChecker.isConnected()) {
            AppUtils.toggleNoInternetView(this, false, R.id.activity_common_LAY_inflate_no_internet_manage_address);
            // Each normal-mode call builds a new dialog, so the isShowing check always sees a
            // fresh, unshown one.
            if (loadMode.equalsIgnoreCase("normal")) { progressDialog = new LoadingDialog( this); if (!progressDialog.isShowing()) { progressDialog.show(); } }
            HashMap<String, String> params = new HashMap<>();
            // Unlike the favorites request, there is no null check here, so a session user must
            // exist.
            params.put("user_id", sessionManager.getUser().getUserId());

            apiClient = new ApiRequest(this);

            String url = getString(R.string.BASE_URL) + getString(R.string.GET_ADDRESSLIST_URL);
            // The reply goes to AddressListResponseListener, which receives this activity.
            apiClient.makeRequest(url, Request.Method.POST, params, new AddressListResponseListener(this));
        } else { AppUtils.toggleNoInternetView(this, true, R.id.activity_common_LAY_inflate_no_internet_manage_address); }
    }

    /**
     * Static and takes the activity explicitly, so it can be called by code that holds only a
     * reference to the activity.
     */
    public static void showAddresses(ManageAddressActivity manageAddressActivity, ArrayList<SavedAddress> addresses) {
        if (addresses.size() > 0) {
            // Both branches clear the added and updated flags, so they reset whenever a list
            // arrives, empty or not.
            manageAddressActivity.sessionManager.setAddressAdded(false);
            manageAddressActivity.sessionManager.setAddressUpdated(false);
            manageAddressActivity.emptyLayout.setVisibility(View.GONE);
            manageAddressActivity.addressList.setVisibility(View.VISIBLE);
            manageAddressActivity.contentScroll.setVisibility(View.VISIBLE);
            manageAddressActivity.savedAddressHint.setVisibility(View.VISIBLE);
            // A new adapter is built on each call. setListViewHeight runs after setAdapter so it
            // works from the new rows.
            manageAddressActivity.addressAdapter = new AddressAdapter(manageAddressActivity, addresses);
            manageAddressActivity.addressList.setAdapter(manageAddressActivity.addressAdapter);
            AppUtils.setListViewHeight(manageAddressActivity.addressList);
        } else {
            manageAddressActivity.sessionManager.setAddressAdded(false);
            manageAddressActivity.sessionManager.setAddressUpdated(false);
            manageAddressActivity.emptyLayout.setVisibility(View.VISIBLE);
            // The hint is hidden only in the empty case. A later non-empty result makes it
            // visible again.
            manageAddressActivity.savedAddressHint.setVisibility(View.GONE);
            manageAddressActivity.contentScroll.setVisibility(View.GONE);
            manageAddressActivity.addressList.setVisibility(View.GONE);
        }
    }

/**
 * An inner, non-static class, so it can call this activity's loadAddresses.
 */
public class AddressReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared ignoring case, and the filter registers only this one action.
        if (intent.getAction().equalsIgnoreCase("com.finish.addresspage")) {
            loadAddresses();
        }
    }
}
}
