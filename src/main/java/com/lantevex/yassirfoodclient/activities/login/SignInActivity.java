/*
 * Signs a user in with a phone number taken from the intent and a password typed on screen. Submit
 * rejects a blank password, checks connectivity, then requestLogin posts the credentials with the
 * push id and current location. When the status is "1", the response becomes a UserInfo that is
 * saved in the session, and the earlier entry screens are finished. Any locally stored cart items
 * are then re-posted to the server through addToCart before HomeActivity opens. The other links
 * open the forgot-password screen or restart mobile sign-in.
 */
package com.lantevex.yassirfoodclient.activities.login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.food.client.screens.login.AddToCartCallback;
import app.food.client.screens.login.BasePackTypeToken;
import app.food.client.screens.login.CartAddonsTypeToken;
import app.food.client.utils.AppUtils;
import app.food.client.data.ActivityCallback;
import app.food.client.data.CartManager;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.core.location.LocationHelper;
import app.food.client.base.BaseActivity2;
import app.food.client.models.BasePack;
import app.food.client.models.CartItem;
import app.food.client.models.UserInfo;
import app.food.client.session.SessionManager;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.textview.CustomEdittext;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * >>>>>>>>>>>>>> SIGN IN VIA MOBILE <<<<<<<<<<<<<
 * @steps
 *  - Show editext on UI to fill
 *  - Button to submit
 *
 *  #STEP 1 - Get user info like country code
 *  #STEP 2 - Check Internet
 *  #STEP 3 - Do login via network call
 *  #STEP 4 - Perform action on API response
 *  #STEP 5 - If success then
 *                  - Save the user in the session
 *                  - Intent to HomeActivity
 *             else
 *              show error
 *
 */

public class SignInActivity extends BaseActivity2 implements View.OnClickListener, ActivityCallback {
    public FloatingActionButton loginButton;
    public RelativeLayout backLayout;
    public CustomTextView forgotPasswordText, noAccountText;
    /**
     * Both are filled from the intent extras and used for the login post and the forgot-password
     * screen.
     */
    public String countryCode = "", phoneNumber = "";
    public CustomEdittext passwordField;
    public NetworkChecker connectionChecker;
    public SessionManager session;
    public ApiRequest networkRequest;
    public LoadingDialog progressDialog;
    /**
     * Supplies the latitude and longitude sent with the login.
     */
    public LocationHelper locationProvider;
    /**
     * Holds the local cart, which is read after a successful login and pushed to the user's
     * account.
     */
    public CartManager cartRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        AppUtils.setupHideKeyboard(this.getWindow().getDecorView(), this);
        if (getIntent() != null) {
            // getStringExtra gives null for an absent key, so both values may be null if the
            // caller omits them.
            countryCode = getIntent().getStringExtra("countrycode");
            phoneNumber = getIntent().getStringExtra("mobile");
        }

        cartRepository = new CartManager(this);
        locationProvider = new LocationHelper(this);
        connectionChecker = new NetworkChecker(this);
        session = new SessionManager(this);
        loginButton = (FloatingActionButton) findViewById(R.id.activity_signin_FAB_submit);
        backLayout = (RelativeLayout) findViewById(R.id.activity_edit_profile_LAY_back);
        forgotPasswordText = (CustomTextView) findViewById(R.id.activity_signin_TXT_forgotpassword);
        noAccountText = (CustomTextView) findViewById(R.id.activity_signin_TXT_noaccount);
        passwordField = (CustomEdittext) findViewById(R.id.activity_signin_ET_password);
        loginButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        noAccountText.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still open, so it does not outlive the destroyed window.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_edit_profile_LAY_back:
                onBackPressed();
                return;
            case R.id.activity_signin_FAB_submit:
                // The check uses the trimmed text, so "   " is rejected before any network call,
                // just as requestLogin sends the trimmed value.
                if (passwordField.getText().toString().trim().length() == 0) {
                    AppUtils.showErrorMessage(this, getResources().getString(R.string.valid_password_text));
                    return;
                }
                try {
                    if (connectionChecker.isConnected()) {
                        //call login api
                        requestLogin(getString(R.string.BASE_URL) + getString(R.string.LOGIN_URL));
                    } else {
                        AppUtils.showMessage(this, getResources().getString(R.string.nointernet_text));
                        return;
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                return;
            case R.id.activity_signin_TXT_forgotpassword:
                Intent forgotEmail = new Intent(this, ForgotEmailActivity.class);
                forgotEmail.putExtra("countrycode", countryCode);
                forgotEmail.putExtra("mobile", phoneNumber);
                startActivity(forgotEmail);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                return;
            case R.id.activity_signin_TXT_noaccount:
                // Any existing MobileSignInActivity, found through its static instance, is
                // finished before a fresh one starts, so the two do not stack.
                if (MobileSignInActivity.instance != null) {
                    MobileSignInActivity.instance.finish();
                }
                Intent intent = new Intent(this, MobileSignInActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
                return;
            default:
                return;
        }
    }


    /**
     * @param url - login endpoint to post the credentials to
     */
    public final void requestLogin(String url) {
        // A new dialog is created on each call and kept in the field, so the callbacks and
        // onDestroy can dismiss it.
        this.progressDialog = new LoadingDialog(this);
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
        HashMap<String, String> map = new HashMap();
        map.put("country_code", countryCode);
        map.put("phone_number", phoneNumber);
        map.put("password", passwordField.getText().toString().trim());
        map.put("deviceToken", "");
        map.put("gcm_id", this.session.getGcmId());
        // The coordinates are turned into strings by concatenation.
        map.put("lat", "" + locationProvider.getLatitude());
        map.put("lon", "" + locationProvider.getLongitude());
        this.networkRequest = new ApiRequest(this);
        this.networkRequest.execute(url, Request.Method.POST, map, new ApiRequest.ApiCallback() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jObject = new JSONObject(response);
                    Log.e("response", jObject.toString(1));
                    // Comparing toString output matches both a numeric 1 and the string "1".
                    if (jObject.get("status").toString().equalsIgnoreCase("1")) {
                        // get throws JSONException for any missing key, and the catch below then
                        // dismisses the dialog and shows the exception message.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUserImage(jObject.get("user_image").toString());
                        userInfo.setUserId(jObject.get("user_id").toString());
                        userInfo.setUserName(jObject.get("user_name").toString());
                        userInfo.setEmail(jObject.get("email").toString());
                        userInfo.setCountryCode(jObject.get("country_code").toString());
                        userInfo.setPhoneNumber(jObject.get("phone_number").toString());
                        userInfo.setReferralCode(jObject.get("referal_code").toString());
                        userInfo.setReferredCode(jObject.get("refered_code").toString());
                        userInfo.setCurrencyCode(jObject.get("currency_code").toString());
                        userInfo.setCurrencySymbol(jObject.get("currency_symbol").toString());
                        userInfo.setLastName(jObject.get("last_name").toString());
                        userInfo.setWalletAmount(jObject.get("wallet_amount").toString());
                        //save userinfo in the session
                        session.saveUserInfo(userInfo);
                        session.setLoggedIn(true);

                        // Finishing the earlier entry screens through their static instances means
                        // back from home does not lead into the login flow.
                        if (MainPageActivity.instance != null) {
                            MainPageActivity.instance.finish();
                        }

                        if (MobileSignInActivity.instance != null) {
                            MobileSignInActivity.instance.finish();
                        }


                        if (SignInActivity.this != null) {
                            SignInActivity.this.finish();
                        }

                        // Guest mode is cleared before the cart sync, which reads the newly saved
                        // user from the session.
                        session.setGuestMode(false);
                        // after successful login add cart items to user
                        ArrayList<CartItem> cartItems = cartRepository.getCartItems();
                        // The cart is synced only when the local cart has items; the request runs
                        // on its own and navigation does not wait for it.
                        if (cartItems.size() > 0) {
                            addToCart(SignInActivity.this, cartItems);
                        }
                        //come to home page
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent newAccount = new Intent(SignInActivity.this, HomeActivity.class);
                                startActivity(newAccount);
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                                finish();
                            }
                        });
                    } else {
                        // On a status other than "1", the server's "errors" value is shown as a
                        // message.
                        AppUtils.showMessage(SignInActivity.this, jObject.get("errors").toString());
                    }
                    // The dialog is dismissed after either branch of the status check.
                    if (SignInActivity.this.progressDialog.isShowing()) {
                        SignInActivity.this.progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (SignInActivity.this.progressDialog.isShowing()) {
                        SignInActivity.this.progressDialog.dismiss();
                    }
                    AppUtils.showMessage(SignInActivity.this, e.getMessage());
                }
            }

            @Override
            public void onError() {
                if (SignInActivity.this.progressDialog.isShowing()) {
                    SignInActivity.this.progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Flattens the cart into indexed form keys. For example, item 0 with two add-ons gives
     * food[0][id], food[0][instruction], food[0][quantity], food[0][addons][0][_id] and
     * food[0][addons][1][_id]. It needs a user and a restaurant in the session, and the response
     * goes to AddToCartCallback.
     */
    public static void addToCart(SignInActivity context, final ArrayList<CartItem> cartItems) {
        // A null context fails here, before any session or resource access.
        Objects.requireNonNull(context);
        final LoadingDialog progressDialog = new LoadingDialog(context);
        if (!progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        HashMap<String, String> map = new HashMap();
        map.put("user_id", context.session.getUser().getUserId());
        map.put("restaurant_id", context.session.getRestaurant().id);

        if (cartItems.size() > 0) {
            for (int i = 0; i < cartItems.size(); i++) {
                map.put("food[" + i + "][id]", cartItems.get(i).foodId);
                map.put("food[" + i + "][instruction]", cartItems.get(i).instruction);
                map.put("food[" + i + "][quantity]", cartItems.get(i).quantity);
                // The add-ons are stored as JSON and parsed with Gson into a list of id strings; a
                // null or empty value skips them.
                if (cartItems.get(i).addonsJson != null && !cartItems.get(i).addonsJson.equalsIgnoreCase("")) {
                    ArrayList<String> addons = new Gson().fromJson(cartItems.get(i).addonsJson, new CartAddonsTypeToken(context).getType());
                    if (addons.size() > 0) {
                        for (int addon = 0; addon < addons.size(); addon++) {
                            map.put("food[" + i + "][addons][" + addon + "][_id]", addons.get(addon));

                        }
                    }
                }
                if (cartItems.get(i).basePacksJson != null && !cartItems.get(i).basePacksJson.equalsIgnoreCase("")) {
                    // The base packs are parsed the same way; each one adds its own id, and its
                    // sub-pack ids follow only when subPackJson is non-empty.
                    ArrayList<BasePack> basePacks = new Gson().fromJson(cartItems.get(i).basePacksJson,
                            new BasePackTypeToken(context).getType());
                    if (basePacks.size() > 0) {
                        for (int basePack = 0; basePack < basePacks.size(); basePack++) {
                            map.put("food[" + i + "][base_pack][" + basePack + "][_id]", basePacks.get(basePack).id);
                            if (!basePacks.get(basePack).subPackJson.equalsIgnoreCase("")) {
                                // The ids come from the subPacks list; subPackJson only decides
                                // whether this loop runs. For example, base pack 0 of item 1 gives
                                // keys such as food[1][base_pack][0][sub_pack][2][_id].
                                for (int subPack = 0; subPack < basePacks.get(basePack).subPacks.size(); subPack++) {
                                    map.put("food[" + i + "][base_pack][" + basePack + "][sub_pack][" + subPack + "][_id]", basePacks.get(basePack).subPacks.get(subPack).id);
                                }
                            }
                        }
                    }
                }
            }
        }

        // This replaces the activity's own networkRequest field with the cart request.
        context.networkRequest = new ApiRequest(context);
        context.networkRequest.execute(context.getString(R.string.BASE_URL) + context.getString(R.string.RESTUARANT_ADD_CART_URL), Request.Method.POST, map, new AddToCartCallback(context, progressDialog));
    }
}
