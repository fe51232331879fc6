/*
 * Phone number login: the typed number is paired with the country code shown in a text view. After
 * local checks and a connectivity check, signIn posts both with the stored gcm id and current
 * latitude and longitude to the login endpoint. The JSON reply's "status" picks the next screen:
 * "1" opens OTPVerificationActivity with OTP details from the reply, and "2" opens SignInActivity
 * with the typed values. Any other status shows the "errors" text. The loading dialog shown before
 * the request is dismissed in both the response and error callbacks.
 */
package com.lantevex.yassirfoodclient.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.core.ui.login.MobileBackClickListener;
import app.food.client.utils.AppUtils;
import app.food.client.data.ActivityCallback;
import app.food.core.location.LocationHelper;
import app.food.client.base.BaseActivity2;
import app.food.client.session.SessionManager;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;

import com.github.clans.fab.FloatingActionButton;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.textview.CustomEdittext;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MobileSignInActivity takes the mobile number and asks the server how to continue:
 * status 1 opens OTPVerificationActivity, status 2 opens SignInActivity
 */

public class MobileSignInActivity extends BaseActivity2 implements View.OnClickListener, ActivityCallback {

    public ImageView arrowImage;
    public RelativeLayout backLayout;
    public NetworkChecker connectionManager;
    public LoadingDialog progressDialog;
    public LinearLayout countryCodeLayout;
    public CustomTextView countryText;
    /**
     * Passed on as the "flagcode" extra; nothing in this class assigns it, so it goes out as the
     * empty string.
     */
    public String flagCode = "";
    /**
     * Supplies the lat and lon values sent with the login request.
     */
    public LocationHelper locationManager;
    public CustomEdittext mobileEdit;
    public FloatingActionButton submitButton;
    public ApiRequest apiClient;
    public SessionManager preferences;

    public static Activity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_signin);
        instance = this;
        AppUtils.setupHideKeyboard(getWindow().getDecorView(), this);
        backLayout = (RelativeLayout) findViewById(R.id.activity_mobile_signin_LAY_back);
        // Back is handled by MobileBackClickListener, not by onClick.
        backLayout.setOnClickListener(new MobileBackClickListener(MobileSignInActivity.this));
        connectionManager = new NetworkChecker(MobileSignInActivity.this);
        locationManager = new LocationHelper(MobileSignInActivity.this);
        preferences = new SessionManager(MobileSignInActivity.this);
        submitButton = (FloatingActionButton) findViewById(R.id.activity_mobile_signin_FAB_submit);
        mobileEdit = (CustomEdittext) findViewById(R.id.activity_mobile_signin_ET_mobile);
        countryText = (CustomTextView) findViewById(R.id.activity_new_mainpage_TXT_country);
        ImageView countryFlagImage = (ImageView) findViewById(R.id.activity_new_mainpage_IMG_flag);
        countryCodeLayout = (LinearLayout) findViewById(R.id.activity_new_mainpage_LAY_code);
        arrowImage = (ImageView) findViewById(R.id.activity_new_mainpage_IMG_arrow);
        countryText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        countryCodeLayout.setOnClickListener(this);
        arrowImage.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_mobile_signin_FAB_submit:
                // Checks run in order: country code present, number present, number at least 6
                // characters. Lengths are taken on the raw text, so spaces count; for example "12
                // 345" is 6 characters and passes.
                if (countryText.getText().toString().length() == 0) {
                    AppUtils.showMessage(MobileSignInActivity.this, getResources().getString(R.string.error_enter_country_code));
                } else if (mobileEdit.getText().toString().length() == 0) {
                    mobileEdit.requestFocus();
                    AppUtils.showMessage(MobileSignInActivity.this, getResources().getString(R.string.error_enter_mobile_number));
                } else if (mobileEdit.getText().toString().length() < 6) {
                    mobileEdit.requestFocus();
                    AppUtils.showMessage(MobileSignInActivity.this, getResources().getString(R.string.error_valid_enter_mobile_number));
                } else {
                    // A missing string resource while checking or reporting the network state is
                    // printed and ignored, leaving the screen unchanged.
                    try {
                        if (connectionManager.isConnected())
                            signIn();
                        else
                            AppUtils.showError(MobileSignInActivity.this, getResources().getString(R.string.nointernet_text));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * The progressDialog field is replaced on every call, and both callbacks dismiss whichever
     * dialog the field holds when the reply arrives.
     */
    public final void signIn() {
        progressDialog = new LoadingDialog(MobileSignInActivity.this);
        if (!progressDialog.isShowing())
            progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("country_code", countryText.getText().toString());
        params.put("phone_number", mobileEdit.getText().toString());
        // deviceToken is always sent empty, and gcm_id is read back from the session.
        params.put("deviceToken", "");
        params.put("gcm_id", preferences.getGcmId());
        // The location values are turned into strings by concatenation with an empty string.
        params.put("lat", "" + locationManager.getLatitude());
        params.put("lon", "" + locationManager.getLongitude());
        apiClient = new ApiRequest(this);
        apiClient.sendRequest(getString(R.string.BASE_URL) + getString(R.string.LOGIN_URL), Request.Method.POST, params, new ApiRequest.ApiCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resp = new JSONObject(response);
                    // status is compared as a string, so both a numeric 1 and a string "1" in the
                    // JSON select the OTP branch.
                    String status = resp.get("status").toString();
                    if (status.equalsIgnoreCase("1")) {
                        Intent otpIntent = new Intent(MobileSignInActivity.this, OTPVerificationActivity.class);
                        // Each key read here must exist; a missing key throws JSONException, which
                        // is printed and leaves the user on this screen.
                        otpIntent.putExtra("otpstatus", resp.get("otp_status").toString());
                        otpIntent.putExtra("numberdisplay", resp.get("phone_number").toString());
                        otpIntent.putExtra("type", "Signin");
                        otpIntent.putExtra("countrycode", resp.get("country_code").toString());
                        otpIntent.putExtra("flagcode", flagCode);
                        otpIntent.putExtra("otp", resp.get("otp").toString());
                        startActivity(otpIntent);
                    } else if (status.equalsIgnoreCase("2")) {
                        Intent otpIntent = new Intent(MobileSignInActivity.this, SignInActivity.class);
                        // Status 2 forwards the trimmed typed values, not values from the reply.
                        otpIntent.putExtra("countrycode", countryText.getText().toString().trim());
                        otpIntent.putExtra("mobile", mobileEdit.getText().toString().trim());
                        startActivity(otpIntent);
                    } else
                        AppUtils.showError(MobileSignInActivity.this, resp.get("errors").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every branch, including after a JSON parse failure, so the dialog is
                // taken down once a reply arrives.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onError() {
                // A failed request only dismisses the dialog; no message is shown here.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }
}
