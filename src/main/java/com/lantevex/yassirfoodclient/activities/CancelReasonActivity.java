/*
 * Shows the reasons a customer can give for cancelling one order and posts the chosen one to the
 * server. onCreate reads the order id from the launching intent, then either shows the no-internet
 * view or calls loadCancelReasons. loadCancelReasons posts the order id and, on a status of 1,
 * fills the reasons list from the reply, adds an "Others" entry at the end, and binds the adapter
 * and the item listener to that same list. submitCancelReason is static and acts on the activity
 * passed in, posting the user id, order id and reason id and handing the reply to
 * SubmitCancelListener. progressDialog and apiRequest are shared fields that each request
 * replaces.
 */
package com.lantevex.yassirfoodclient.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.activities.booking.BackClickListener;
import app.client.core.listeners.ReasonItemClickListener;
import app.client.core.listeners.SubmitCancelListener;
import app.client.core.adapters.ReasonAdapter;
import app.food.client.utils.AppUtils;
import app.food.client.data.ActivityCallback;
import app.food.client.base.BaseActivity2;
import app.client.core.models.CancelReasonItem;
import app.food.client.session.SessionManager;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;

import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelReasonActivity extends BaseActivity2 implements ActivityCallback {


    public static final int INITIAL_STATE = 0;

    // LISTS
    public ArrayList<CancelReasonItem> reasons = null;

    // NETWORK CHECK
    public NetworkChecker networkChecker;

    // VARIABLES
    public String loadMode = "normal";
    /**
     * Each request creates a fresh dialog here, so the callbacks dismiss whichever dialog was
     * created last.
     */
    public LoadingDialog progressDialog;
    public ApiRequest apiRequest;

    // SESSION
    public SessionManager preferences;

    // ADAPTER
    public ReasonAdapter reasonAdapter;

    // WIDGETS
    public RelativeLayout backLayout;
    public ListView reasonList;

    // VALUES
    public String orderId = "", reasonText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_cancel_reason);
        backLayout = (RelativeLayout) findViewById(R.id.activity_cancel_reason_LAY_back);
        backLayout.setOnClickListener(new BackClickListener(this));

        if (getIntent() != null) {
            orderId = getIntent().getExtras().getString("selected_orderid", "");
        }
        // Created before any request so the response callback has a list to append to.
        reasons = new ArrayList<>();

        preferences = new SessionManager(this);
        reasonList = findViewById(R.id.activity_cancel_reason_LV);
        networkChecker = new NetworkChecker(this);
        // Any exception from the connectivity check or the view toggling is only logged, and the
        // list then stays empty.
        try {
            if (networkChecker.isConnected()) {
                AppUtils.showNoInternetView(this, false, R.id.activity_common_LAY_inflate_no_internet_cancel);
                loadCancelReasons();
            } else {
                AppUtils.showNoInternetView(this, true, R.id.activity_common_LAY_inflate_no_internet_cancel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the order id to the cancel-reason endpoint and turns the JSON "list" array into
     * CancelReasonItem rows for the ListView.
     */
    public final void loadCancelReasons() {
        // Only the "normal" mode, the field's initial value, shows a loading dialog; the
        // comparison ignores case.
        if (loadMode.equalsIgnoreCase("normal")) {
            if (!(progressDialog = new LoadingDialog(CancelReasonActivity.this)).isShowing())
                progressDialog.show();
        }
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("order_id", orderId);


        apiRequest = new ApiRequest(CancelReasonActivity.this);
        apiRequest.sendRequest(
                getString(R.string.BASE_URL) + getString(R.string.CANCEL_REASON_URL), Request.Method.POST, request, new ApiRequest.ApiCallback() {
                    @Override
                    public void onResponse(String result) {
                        Log.e("reason", result);
                        try {
                            JSONObject responseJson = new JSONObject(result);
                            // status is compared as text, so both a numeric 1 and the string "1"
                            // count as success.
                            if (responseJson.get("status").toString().equalsIgnoreCase("1")) {
                                JSONArray cancellationReasons = responseJson.getJSONArray("list");

                                // Both branches end with the same "Others" row, id "others", so an
                                // empty list still gives one choice; two server reasons give three
                                // rows.
                                if (cancellationReasons.length() > 0) {
                                    for (int i = 0; i < cancellationReasons.length(); i++) {
                                        JSONObject singleItemJson = cancellationReasons.getJSONObject(i);
                                        CancelReasonItem cancelReasonItem = new CancelReasonItem();
                                        cancelReasonItem.id = singleItemJson.get("_id").toString();
                                        cancelReasonItem.reason = singleItemJson.get("reason").toString();

                                        reasons.add(cancelReasonItem);
                                    }
                                    CancelReasonItem cancelReasonItem = new CancelReasonItem();
                                    cancelReasonItem.id = "others";
                                    cancelReasonItem.reason = "Others";
                                    reasons.add(cancelReasonItem);
                                } else {
                                    CancelReasonItem cancelReasonItem = new CancelReasonItem();
                                    cancelReasonItem.id = "others";
                                    cancelReasonItem.reason = "Others";
                                    reasons.add(cancelReasonItem);
                                }
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } else {
                                // On any other status the server's "errors" value is shown as a
                                // toast and no "Others" row is added.
                                AppUtils.showErrorToast(CancelReasonActivity.this, responseJson.get("errors").toString());
                            }

                            // The adapter is bound only when there are rows, so an error status
                            // leaves the ListView as it was.
                            if (reasons.size() > 0) {
                                reasonAdapter = new ReasonAdapter(CancelReasonActivity.this, reasons);
                                reasonList.setAdapter(reasonAdapter);
                                reasonList.setOnItemClickListener(new ReasonItemClickListener(CancelReasonActivity.this, reasons));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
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

    /**
     * Shows a new loading dialog on the given activity, then posts the signed-in user's id, the
     * activity's order id and reasonId to the submit endpoint.
     */
    public static void submitCancelReason(CancelReasonActivity cancelReasonActivity, String reasonId) {
        cancelReasonActivity.progressDialog = new LoadingDialog(cancelReasonActivity);
        if (!cancelReasonActivity.progressDialog.isShowing()) {
            cancelReasonActivity.progressDialog.show();
        }
        HashMap<String, String> request = new HashMap<String, String>();
        // getUser() is used without a null check, so this needs a signed-in session.
        request.put("user_id", cancelReasonActivity.preferences.getUser().getId());
        request.put("order_id", cancelReasonActivity.orderId);
        request.put("cancellationreason", reasonId);

        cancelReasonActivity.apiRequest = new ApiRequest(cancelReasonActivity);
        cancelReasonActivity.apiRequest.sendRequest(
                cancelReasonActivity.getString(R.string.BASE_URL) + cancelReasonActivity.getString(R.string.CANCEL_REASON_SUBMIT_URL), Request.Method.POST, request, new SubmitCancelListener(cancelReasonActivity));
    }
}
