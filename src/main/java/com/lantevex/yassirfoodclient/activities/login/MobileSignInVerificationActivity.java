/*
 * Completes phone login without input of its own. On resume it takes "country_code" and "phone"
 * from the launching intent and posts them, with the gcm id and location, to the login endpoint.
 * Status "1" stores the returned profile, login flag and token in the session, closes
 * WalkThroughActivity if one is open, and moves to HomeActivity. Status "2" sends the number to
 * SignUpActivity, and other statuses show the "errors" text. The loginRequested flag keeps
 * onResume from sending the request more than once.
 */
package com.lantevex.yassirfoodclient.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.data.CartManager;
import app.food.core.location.LocationHelper;
import app.food.client.base.BaseActivity2;
import app.food.client.models.UserInfo;
import app.food.client.session.SessionManager;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.FCM.MyFirebaseInstanceIDService;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.WalkThroughActivity;
import com.lantevex.yassirfoodclient.activities.registration.SignUpActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MobileSignInVerificationActivity logs in with the received phone number and opens HomeActivity,
 * or SignUpActivity when the server answers with status 2
 */

public class MobileSignInVerificationActivity extends BaseActivity2 {
    public ApiRequest apiClient;

    public static Activity instance;
    public String countryCode;
    public String phone;
    public SessionManager preferences;
    public NetworkChecker connectionManager;
    public LocationHelper locationManager;
    /**
     * Set just before the request is sent and cleared only in onError. After a network failure the
     * next onResume retries, while a received reply of any status blocks further attempts.
     */
    private boolean loginRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_signin_verification_activity);
        instance = this;
        CartManager cartManager = new CartManager(this);
        connectionManager = new NetworkChecker(MobileSignInVerificationActivity.this);
        preferences = new SessionManager(MobileSignInVerificationActivity.this);
        locationManager = new LocationHelper(MobileSignInVerificationActivity.this);
    }

    @Override
    public void onDestroy() {
        if (instance == this)
            instance = null;
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Without a "phone" extra nothing is sent and the screen simply stays up.
        if (!loginRequested && getIntent().getStringExtra("phone") != null) {
            countryCode = getIntent().getStringExtra("country_code");
            phone = getIntent().getStringExtra("phone");
            try {
                // check network and call api
                if (connectionManager.isConnected()) {
                    // The flag is set before the call, so a resume while the request is in flight
                    // does not start a second one.
                    loginRequested = true;
                    loginWithPhone();
                } else
                    AppUtils.showError(MobileSignInVerificationActivity.this, getResources().getString(R.string.nointernet_text));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public final void loginWithPhone() {
        // A local final dialog rather than a field, so both callbacks dismiss exactly the one
        // shown for this request.
        final LoadingDialog dialog = new LoadingDialog(MobileSignInVerificationActivity.this);
        if (!dialog.isShowing())
            dialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("country_code", countryCode);
        params.put("phone_number", phone);
        params.put("deviceToken", "");
        // gcm_id is fetched directly from MyFirebaseInstanceIDService here rather than from the
        // session.
        params.put("gcm_id", MyFirebaseInstanceIDService.getGcmId(MobileSignInVerificationActivity.this));
        params.put("lat", "" + locationManager.getLatitude());
        params.put("lon", "" + locationManager.getLongitude());
        apiClient = new ApiRequest(this);
        apiClient.sendRequest(getString(R.string.BASE_URL) + getString(R.string.LOGIN_URL), Request.Method.POST, params, new ApiRequest.ApiCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resp = new JSONObject(response);
                    String status = resp.get("status").toString();
                    if (status.equalsIgnoreCase("1")) {
                        // Every key below must be in the reply; a missing key throws JSONException
                        // before saveUserInfo, so nothing is stored and the exception message is
                        // shown instead.
                        UserInfo user = new UserInfo();
                        user.setUserImage(resp.get("user_image").toString());
                        user.setUserId(resp.get("user_id").toString());
                        user.setUserName(resp.get("user_name").toString());
                        user.setEmail(resp.get("email").toString());
                        user.setCountryCode(resp.get("country_code").toString());
                        user.setPhoneNumber(resp.get("phone_number").toString());
                        user.setReferralCode(resp.get("referal_code").toString());
                        user.setReferredCode(resp.get("refered_code").toString());
                        user.setCurrencyCode(resp.get("currency_code").toString());
                        user.setCurrencySymbol(resp.get("currency_symbol").toString());
                        user.setWalletAmount(resp.get("wallet_amount").toString());
                        preferences.saveUserInfo(user);
                        preferences.setLoggedIn(true);
                        // The token is committed straight through the session editor after the
                        // user record is saved.
                        SessionManager session = preferences;
                        String token = resp.get("token").toString();
                        session.editor.putString("token", token);
                        session.editor.commit();
                        // WalkThroughActivity exposes a static currentActivity; finishing it here
                        // takes it off the back stack so back from HomeActivity does not land on
                        // it.
                        Activity walkThrough = WalkThroughActivity.currentActivity;
                        if (walkThrough != null)
                            walkThrough.finish();
                        preferences.setGuestMode(false);
                        Intent intent = new Intent(MobileSignInVerificationActivity.this, HomeActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        // Finishing this transient screen keeps back from HomeActivity from
                        // returning to it.
                        finish();
                    } else if (status.equalsIgnoreCase("2")) {
                        Intent intent = new Intent(MobileSignInVerificationActivity.this, SignUpActivity.class);
                        intent.putExtra("countrycode", countryCode);
                        intent.putExtra("mobile", phone);
                        intent.putExtra("type", "OTP");
                        startActivity(intent);
                        finish();
                    } else
                        AppUtils.showError(MobileSignInVerificationActivity.this, resp.get("errors").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showError(MobileSignInVerificationActivity.this, e.getMessage());
                }
                // Dismissal follows every reply path, including a parse failure.
                if (dialog.isShowing())
                    dialog.dismiss();
            }

            @Override
            public void onError() {
                loginRequested = false;
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }
}
