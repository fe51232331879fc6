/*
 * Signs a user in with Google or Facebook and trades the resulting social identity for an app
 * session on the backend. A Google button click starts the sign-in intent; onActivityResult shows
 * a loading dialog and hands the result to handleGoogleResult. handleGoogleResult fills the shared
 * socialId, firstName, lastName and email fields and calls loginWithSocial, and onStart also feeds
 * silent sign-in results through that same handler. A Facebook click clears cookies and
 * CASPreferences, copies any stored token into facebookSession and starts a LoginManager login;
 * its results come back through callbackManager. loginWithSocial posts the identity and routes the
 * user by the returned status, and onDestroy revokes Google access and clears stored sessions.
 */
package com.lantevex.yassirfoodclient.activities.registration;

import android.accounts.Account;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import app.food.client.base.BaseActivity2;
import app.food.client.data.ActivityCallback;
import app.client.core.facebook.FacebookSession;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;
import app.food.client.models.UserInfo;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;
import app.client.core.ui.login.AlreadyRegisteredDialogCallback;
import app.client.core.ui.login.FacebookLoginCallback;
import app.food.client.utils.AppUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.login.MainPageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLoginActivity extends BaseActivity2 implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, ActivityCallback {

    /**
     * Found in onCreate and all given this activity as click listener, so onClick dispatches on
     * their view ids.
     */
    public RelativeLayout backLayout,facebookLayout,googleLayout;
    public static final String TAG = SocialLoginActivity.class.getSimpleName();
    public static String facebookAppId =String.valueOf(R.string.FACEBOOK_APP_ID);
    /**
     * onClick copies the token and expiry read from CASPreferences into this session before asking
     * isSessionValid.
     */
    public final FacebookSession facebookSession = new FacebookSession(facebookAppId);
    /**
     * Created in onCreate; receives every activity result whose request code is not 7, and is the
     * manager the Facebook login callback is registered with.
     */
    public CallbackManager callbackManager;
    /**
     * Identity of the current social account, read by loginWithSocial for the request body and the
     * sign-up extras; they start empty, so a request before any sign-in sends empty strings.
     */
    public String socialId = "", firstName = "", lastName = "", email = "";
    /**
     * Built in onCreate with enableAutoManage, so the Google client connects and disconnects with
     * this activity's lifecycle.
     */
    public  GoogleApiClient  googleApiClient;

    /**
     * Assigned only in the Facebook click branch.
     */
    public SharedPreferences casPreferences;


    /**
     * Replaced by a new ApiRequest on every loginWithSocial call.
     */
    public ApiRequest requestHelper;
    /**
     * progressDialog is created only in onActivityResult for the Google request code; the failure
     * path of handleGoogleResult checks it for null.
     */
    public SessionManager sessionManager; public LoadingDialog progressDialog;
    public NetworkChecker internetChecker;

    /**
     * Revokes Google access and then clears cookies, the Facebook login and CASPreferences; any
     * exception is printed and swallowed so the caller's navigation still runs.
     */
    public static void clearAllSessions(SocialLoginActivity activity) {
        try {
            activity.revokeGoogleSession();
            activity.clearCookiesAndPrefs(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the already-registered dialog, whose OK button is handled by
     * AlreadyRegisteredDialogCallback; errors while building it are printed and ignored.
     */
    public static void showAlreadyRegisteredDialog(SocialLoginActivity activity) {
        try {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.content(activity.getResources().getString(R.string.error_already_register_text));
            builder.positiveText(activity.getResources().getString(R.string.dialog_ok));
            builder.title(activity.getResources().getString(R.string.dialog_success));
            builder.positiveColor(activity.getResources().getColor(R.color.colorAccent));
            builder.onPositive(new AlreadyRegisteredDialogCallback(activity));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_login);

        // Initializes the Facebook SDK before the CallbackManager is created and before
        // LoginManager is used from onClick.
        FacebookSdk.sdkInitialize(getApplicationContext());

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        sessionManager =new SessionManager(SocialLoginActivity.this);
        internetChecker = new NetworkChecker(SocialLoginActivity.this);



        callbackManager = CallbackManager.Factory.create();

        backLayout = (RelativeLayout) findViewById(R.id.activity_social_login_LAY_back);
        facebookLayout = (RelativeLayout) findViewById(R.id.activity_sociallogin_LAY_facebook);
        googleLayout = (RelativeLayout) findViewById(R.id.activity_sociallogin_LAY_google);

        backLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        googleLayout.setOnClickListener(this);


        // requestEmail makes Google include the address, which handleGoogleResult reads with
        // getEmail.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // The activity is both lifecycle owner and connection-failure listener, so failed
        // connections reach onConnectionFailed.
        this.googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
    }


    /**
     * The argument is the social type; the Google path passes "google". The call POSTs the
     * identity fields as form parameters and branches on the response status.
     */
    public final void loginWithSocial(final String s) {
        HashMap<String,String> stringStringHashMap = new HashMap<String, String>();

        stringStringHashMap.put("social_type", s);
        stringStringHashMap.put("social_id", socialId);
        stringStringHashMap.put("deviceToken","");
        // The GCM id comes from the stored session.
        stringStringHashMap.put("gcm_id",sessionManager.getGcmId());
        stringStringHashMap.put("email",email);


        requestHelper =new ApiRequest(SocialLoginActivity.this);
        requestHelper.sendRequest(getString(R.string.BASE_URL)+getString(R.string.SOCIALLOGIN_URL),Request.Method.POST,stringStringHashMap
                , new ApiRequest.ApiCallback() {
                    @Override
                    public void onSuccess(String json_response) {
                        Log.e("social response",json_response);

                        try {
                            // JSONObject.get throws JSONException for a missing key, so a status
                            // "1" reply lacking any user field aborts before the session is saved,
                            // and the catch shows the retry message.
                            JSONObject jsonResponse = new JSONObject(json_response);

                            // Compared as text, so both a numeric 1 and the string "1" match,
                            // because Integer 1 prints as "1".
                            String status = jsonResponse.get("status").toString();
                            if(status.equalsIgnoreCase("1")){
                                // Status 1: old social sessions are cleared, the user's profile is
                                // stored, the session is marked logged in and not guest, and the
                                // app moves to HomeActivity.
                                clearAllSessions(SocialLoginActivity.this);
                                UserInfo userInfo = new UserInfo();
                                userInfo.setUserImage(jsonResponse.get("user_image").toString());
                                userInfo.setUserId(jsonResponse.get("user_id").toString());
                                userInfo.setUserName(jsonResponse.get("user_name").toString());
                                userInfo.setEmail(jsonResponse.get("email").toString());
                                userInfo.setCountryCode(jsonResponse.get("country_code").toString());
                                userInfo.setPhoneNumber(jsonResponse.get("phone_number").toString());
                                userInfo.setReferralCode(jsonResponse.get("referel_code").toString());
                                userInfo.setReferredCode(jsonResponse.get("refered_code").toString());
                                userInfo.setCurrencyCode(jsonResponse.get("currency_code").toString());
                                userInfo.setCurrencySymbol(jsonResponse.get("currency_symbol").toString());
                                userInfo.setWalletAmount(jsonResponse.get("wallet_amount").toString());


                                sessionManager.setUserInfo(userInfo);
                                sessionManager.setLoggedIn(true);

                                // Finishes the static MainPageActivity instance, if one exists, so
                                // going back from HomeActivity does not return to it.
                                if (MainPageActivity.instance != null) {
                                    MainPageActivity.instance.finish();
                                }
                                sessionManager.setGuestMode(false);
                                Intent intLogin = new Intent(SocialLoginActivity.this, HomeActivity.class);
                                startActivity(intLogin);
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                                finish();
                            }else  if(status.equalsIgnoreCase("2")){
                                clearAllSessions(SocialLoginActivity.this);
                                // Status 2 opens sign-up prefilled with the social identity; this
                                // activity is not finished and stays on the back stack.
                                Intent intent = new Intent(SocialLoginActivity.this, SignUpActivity.class);
                                intent.putExtra("type", "social");
                                intent.putExtra("firstname", firstName);
                                intent.putExtra("lastname", lastName);
                                intent.putExtra("email", email);
                                intent.putExtra("socialid", socialId);
                                intent.putExtra("socialtype", s);
                                startActivity(intent);
                            }else  if(status.equalsIgnoreCase("3")){
                                clearAllSessions(SocialLoginActivity.this);
                                showAlreadyRegisteredDialog(SocialLoginActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppUtils.showMessage(SocialLoginActivity.this, "Unable to sign in. Please try again.");
                        }
                        // Runs after every branch, including status values other than 1, 2 or 3
                        // and JSON failures, which otherwise do nothing.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7 is the request code of the Google sign-in intent
        if (requestCode == 7) {
            // A fresh dialog is built for each Google result, so isShowing is false here and the
            // dialog is always shown.
            progressDialog = new LoadingDialog(SocialLoginActivity.this);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleResult(googleSignInResult);
            return;
        }

        // Any other request code belongs to the Facebook SDK, which passes it to the registered
        // login callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Also reached from the back layout click.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_social_login_LAY_back:
                onBackPressed();
                break;

            case R.id.activity_sociallogin_LAY_facebook:

                if (internetChecker.isConnected()) {
                // Cookies, the Facebook login and CASPreferences are cleared before the stored
                // token is read below.
                clearCookiesAndPrefs(SocialLoginActivity.this);

                    System.out.println("---------------facebook login1-----------------------");
                    casPreferences = getSharedPreferences("CASPreferences", Context.MODE_PRIVATE);
                    String accessToken = casPreferences.getString("access_token", null);
                    long access_expires = casPreferences.getLong("access_expires", 0);

                    if (accessToken != null) {
                        facebookSession.accessToken = accessToken;
                        long start = System.currentTimeMillis();
                    }
                    System.out.println("---------------facebook expires-----------------------" + access_expires);
                    // A zero read means no stored expiry, so the session keeps its own value.
                    if (access_expires != 0) {
                        facebookSession.accessExpires = access_expires;
                    }
                    System.out.println("---------------facebook isSessionValid-----------------------" + facebookSession.isSessionValid());
                    // without a valid stored session, start the Facebook read-permission login
                    if (!facebookSession.isSessionValid()) {
                        // The callback is registered right after the login starts; the result
                        // arrives later through onActivityResult and callbackManager.
                        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "public_profile"));
                        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookLoginCallback(this));
                    }

                } else {
                    AppUtils.showMessage(SocialLoginActivity.this, getResources().getString(R.string.nointernet_text));
                }
                break;

            case R.id.activity_sociallogin_LAY_google:

                if (internetChecker.isConnected()) {
                    GoogleApiClient googleApiClient = this.googleApiClient;

                    // Request code 7 is what onActivityResult matches to route the result to
                    // handleGoogleResult.
                    this.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), 7);
                 }
                else {
                    AppUtils.showMessage(SocialLoginActivity.this, getResources().getString(R.string.nointernet_text));
                }
                break;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Connection failures are only logged; the sign-in buttons stay active.
        Log.d(TAG, "onConnectionFailed:" + result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            revokeGoogleSession();
            clearCookiesAndPrefs(SocialLoginActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleApiClient googleApiClient = this.googleApiClient;

        // silent Google sign-in, reusing the saved result when it still matches the requested options
        OptionalPendingResult<GoogleSignInResult> pendingResult = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
        // When a cached result exists it is handled at once; otherwise the callback handles it
        // when the silent sign-in completes.
        if (pendingResult.isDone()) {
            handleGoogleResult(pendingResult.get());
            return;
        }
        ResultCallback<GoogleSignInResult> resultCallback = new ResultCallback<GoogleSignInResult>() {
            @Override
            public void onResult(GoogleSignInResult signInResult) {
                handleGoogleResult(signInResult);
            }
        };
        pendingResult.setResultCallback(resultCallback);
    }

    /**
     * On success the account's names, id and email overwrite the shared fields before the backend
     * login; on failure only an existing dialog is hidden. The null check is needed because the
     * silent sign-in in onStart reaches this method before any dialog has been created.
     */
    public final void handleGoogleResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
              firstName = acct.getGivenName();
              lastName = acct.getFamilyName();
              socialId = acct.getId();
              email = acct.getEmail();

            loginWithSocial("google");


        }else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    public void clearCookiesAndPrefs(Context context) {
        // A CookieSyncManager instance is created before CookieManager is used, as older Android
        // WebView versions require.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();

        // Logs the Facebook SDK out, then wipes every key in CASPreferences; commit writes the
        // change synchronously.
        LoginManager.getInstance().logOut();

        SharedPreferences.Editor prefs = getSharedPreferences("CASPreferences", Context.MODE_PRIVATE).edit();
        prefs.clear();
        prefs.commit();
    }

    public final void revokeGoogleSession() {
        // Revocation is attempted only while the client is connected; otherwise the call does
        // nothing.
        if (googleApiClient.isConnected()) {
            GoogleApiClient googleApiClient = this.googleApiClient;
            // The returned status is received but not acted on.
            ResultCallback<Status> resultCallback = new ResultCallback<Status>() {
                @Override
                public void onResult(Status result) {
                    Status status = (Status) result;
                }
            };
            Auth.GoogleSignInApi.revokeAccess(googleApiClient).setResultCallback(resultCallback);
        }
    }
}
