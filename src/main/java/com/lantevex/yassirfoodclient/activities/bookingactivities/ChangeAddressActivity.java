/*
 * Shows the user's saved addresses and lets them pick one. The list is fetched by a POST request
 * and rebuilt in the list view, with row taps handled by AddressItemClickListener. A receiver
 * registered in onCreate for the "com.finish.addresspage" action reloads the list with
 * fromReceiver set, and it is unregistered in onDestroy. The add button opens AddAddressActivity.
 * Every load reuses the same addresses list, and each load that shows a loading dialog creates it
 * and stores it in progressDialog for the callbacks to dismiss.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.food.client.activities.booking.AddressItemClickListener;
import app.food.client.activities.booking.BackClickListener;
import app.food.client.activities.booking.RefreshListener;
import app.food.client.adapters.AddressAdapter;
import app.food.client.base.BaseActivity2;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;
import app.food.client.data.ActivityCallback;
import app.food.client.models.SavedAddress;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;
import app.food.client.utils.AppUtils;

import com.cjj.MaterialRefreshLayout;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.account.AddAddressActivity;
import com.lantevex.yassirfoodclient.textview.CustomButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to show the list of user saved addresses
 * and it allows the user to choose any one address from it.
 */
public class ChangeAddressActivity extends BaseActivity2 implements View.OnClickListener, ActivityCallback {

    /**
     * Registered in onCreate and unregistered in onDestroy, so both calls must use this same
     * instance.
     */
    public AddressPageReceiver addressReceiver;
    public SessionManager sessionStore;
    public ListView addressListView;
    public CustomButton addAddressButton;
    public NetworkChecker networkChecker;
    public LoadingDialog progressDialog;
    /**
     * Replaced with an empty list in onCreate. A load clears and refills it only when the server
     * returns a non-empty array, so an empty result keeps the earlier entries on screen.
     */
    public ArrayList<SavedAddress> addresses = null;
    /**
     * loadAddresses shows a loading dialog only when this equals "normal", ignoring case; any
     * other value loads without one.
     */
    public String loadMode = "normal";
    public MaterialRefreshLayout refreshLayout;

    @Override
    public void onClick(View v) {

        // Only the add-address button id is handled; clicks on any other view fall through and do
        // nothing.
        switch (v.getId()) {

            case R.id.activity_change_address_BTN_add_address:
                Intent intent = new Intent(ChangeAddressActivity.this, AddAddressActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_address);
        AppUtils.setupHideKeyboard(getWindow().getDecorView(), ChangeAddressActivity.this);

        RelativeLayout back = (RelativeLayout) findViewById(R.id.activity_change_address_LAY_back);
        back.setOnClickListener(new BackClickListener(ChangeAddressActivity.this));

        addressReceiver = new AddressPageReceiver();

        IntentFilter filter = new IntentFilter();

        filter.addAction("com.finish.addresspage");

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only broadcasts sent
        // inside this app trigger a reload.
        ContextCompat.registerReceiver(this, addressReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Created before any load, so the response callback can clear and add without meeting a
        // null list.
        addresses = new ArrayList<>();

        sessionStore = new SessionManager(ChangeAddressActivity.this);
        networkChecker = new NetworkChecker(ChangeAddressActivity.this);

        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.activity_change_address_LAY_refresh);

        addressListView = (ListView) findViewById(R.id.activity_change_address_LV);
        addAddressButton = (CustomButton) findViewById(R.id.activity_change_address_BTN_add_address);

        addAddressButton.setOnClickListener(this);

        // The listener is set inside a try, so a failure here only loses pull-to-refresh and the
        // rest of the screen still builds.
        try {
            refreshLayout.setMaterialRefreshListener(new RefreshListener(ChangeAddressActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When offline, no request is sent and the list stays empty; the receiver also checks the
        // connection before it reloads.
        if (networkChecker.isOnline()) {
            loadAddresses(false);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no broadcast reaches a finished screen.
        unregisterReceiver(addressReceiver);
        super.onDestroy();
    }

    /**
     * This fetches the list of saved address from server and passes it to
     * the list view to display it on screen.
     */
    public final void loadAddresses(final boolean fromReceiver) {

        // Each load builds a new dialog, and the callbacks dismiss whichever dialog progressDialog
        // points to when they run.
        if (this.loadMode.equalsIgnoreCase("normal")) {
            progressDialog = new LoadingDialog(ChangeAddressActivity.this);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        // For example, at UTC+1 with no daylight saving, ZONE_OFFSET is 3,600,000 ms and
        // DST_OFFSET is 0, so offset = 3,600,000 / 60,000 = 60.
        Calendar mCalendar = Calendar.getInstance();
        // Time zone offset of the device in minutes
        final long offset = ((mCalendar.get(Calendar.DST_OFFSET) + mCalendar.get(Calendar.ZONE_OFFSET)) / (60 * 1000));

        HashMap<String, String> params = new HashMap<>();

        params.put("user_id", sessionStore.getUser().getUserId());
        params.put("restaurant_id", sessionStore.getRestaurant().id);
        params.put("client_offset", offset + "");

        // Latitude and longitude are sent only when a current location is stored; otherwise those
        // keys are left out.
        if (sessionStore.getCurrentLocation() != null) {
            params.put("latitude", "" + sessionStore.getCurrentLocation().latitude);
            params.put("longitude", "" + sessionStore.getCurrentLocation().longitude);
        }

        new ApiRequest(ChangeAddressActivity.this).execute(getString(R.string.BASE_URL) + getString(R.string.RESTUARANT_CHECK_CART_URL),
                Request.Method.POST, params, new ApiRequest.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("addressList", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // The status is compared as text, so a numeric 1 and a string "1" both
                            // count as success.
                            if (jsonObject.get("status").toString()
                                    .equalsIgnoreCase("1")) {

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                                JSONArray array = jsonObject.getJSONArray("address_details");

                                // On an empty array the old list is kept. The toast asking for
                                // another address appears only when the reload came from the
                                // broadcast.
                                if (array.length() > 0) {

                                    addresses.clear();

                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        SavedAddress address = new SavedAddress();

                                        // Each field is read with get(), so a missing key throws a
                                        // JSONException. That skips the rest of the parse and the
                                        // adapter update below.
                                        address.id = object.get("_id").toString();
                                        address.line1 = object.get("line1").toString();
                                        address.type = object.get("type").toString();
                                        address.lat = object.get("lat").toString();
                                        address.lng = object.get("lng").toString();

                                        addresses.add(address);
                                    }
                                } else {
                                    if (fromReceiver) {
                                        AppUtils.showToast(ChangeAddressActivity.this, "L'adresse n'est pas valide, veuillez choisir une autre");
                                    }
                                }
                            } else {
                                // Any status other than 1 shows the server's "errors" value to the
                                // user.
                                AppUtils.showMessage(ChangeAddressActivity.this, jsonObject.get("errors").toString());
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            // A new adapter is built whenever the list is non-empty. This includes
                            // an error status, where the entries from the previous load are shown
                            // again.
                            if (addresses.size() > 0) {

                                AddressAdapter addressAdapter = new AddressAdapter(ChangeAddressActivity.this, addresses);
                                addressListView.setAdapter(addressAdapter);

                                // The click listener gets the same list object that the adapter
                                // displays.
                                addressListView.setOnItemClickListener(new AddressItemClickListener(ChangeAddressActivity.this, addresses));

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

    }

    public class AddressPageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The action is checked again, and broadcasts that arrive while offline are ignored.
            if (intent.getAction().equalsIgnoreCase("com.finish.addresspage") && networkChecker.isOnline()) {
                loadAddresses(true);
            }

        }
    }
}
