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

import b.b.a.g;
import b.i.a0.s_2;
import b.i.d0.o_2;
import b.i.d0.q_2;
import b.i.d0.r_2;
import b.i.d0.t_2;
import b.i.d0.u_2;
import b.i.f;
import b.k.a.e.b.a.f.d.p_2;
import b.k.a.e.d.j.j_2;
import b.k.a.e.d.j.l.m_2;
import app.client.core.base.BaseActivity2;
import app.client.core.callback.ActivityCallback;
import app.client.core.facebook.FacebookSession;
import app.client.core.helper.LoadingDialog;
import app.client.core.helper.NetworkChecker;
import app.client.core.model.UserInfo;
import app.client.core.network.ApiRequest;
import app.client.core.session.SessionManager;
import app.client.core.ui.login.AlreadyRegisteredDialogCallback;
import app.client.core.ui.login.FacebookLoginCallback;
import app.client.core.util.AppUtils;

import com.facebook.FacebookActivity;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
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

public class SocialLoginActivity extends BaseActivity2 implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, ActivityCallback {

    public RelativeLayout backLayout,facebookLayout,googleLayout;
    public static final String TAG = SocialLoginActivity.class.getSimpleName();
    public static String facebookAppId =String.valueOf(R.string.FACEBOOK_APP_ID);
    public final FacebookSession facebookSession = new FacebookSession(facebookAppId);
    public f callbackManager;
    public String socialId = "", firstName = "", lastName = "", email = "";
    public  GoogleApiClient  googleApiClient;

    public SharedPreferences casPreferences;


    public ApiRequest requestHelper;
    public SessionManager sessionManager; public LoadingDialog progressDialog;
    public NetworkChecker internetChecker;

    public static void clearAllSessions(SocialLoginActivity activity) {
        try {
            activity.revokeGoogleSession();
            activity.clearCookiesAndPrefs(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAlreadyRegisteredDialog(SocialLoginActivity activity) {
        try {
            g.a builder = new g.a(activity);
            builder.k_4 = activity.getResources().getString(R.string.error_already_register_text);
            builder.l = activity.getResources().getString(R.string.dialog_ok);
            builder.b_4 = activity.getResources().getString(R.string.dialog_success);
            builder.b(activity.getResources().getColor(R.color.colorAccent));
            builder.s = new AlreadyRegisteredDialogCallback(activity);
            builder.c();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_login);

        FacebookSdk.h(this);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        sessionManager =new SessionManager(SocialLoginActivity.this);
        internetChecker = new NetworkChecker(SocialLoginActivity.this);



        callbackManager = new b.i.c0.d();

        backLayout = (RelativeLayout) findViewById(R.id.activity_social_login_LAY_back);
        facebookLayout = (RelativeLayout) findViewById(R.id.activity_sociallogin_LAY_facebook);
        googleLayout = (RelativeLayout) findViewById(R.id.activity_sociallogin_LAY_google);

        backLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        googleLayout.setOnClickListener(this);


        GoogleSignInOptions gso = GoogleSignInOptions.W1;

        new HashSet<>();
        new HashMap<>();

        Objects.requireNonNull(gso, "null reference");
        HashSet scopeSet = new HashSet(gso.Z1);
        boolean secondFlag = gso.c2;
        boolean thirdFlag = gso.d2;
        boolean firstFlag = gso.b2;
        String eNumber = gso.e2;
        Account account = gso.a2;
        String eText = gso.f2;
        Map hashMap = GoogleSignInOptions.h1(gso.g2);
        String str = gso.h2;
        scopeSet.add(GoogleSignInOptions.d);
        if (scopeSet.contains(GoogleSignInOptions.y)) {
            Scope redundantScope = GoogleSignInOptions.x;
            if (scopeSet.contains(redundantScope)) {
                scopeSet.remove(redundantScope);
            }
        }
        if (firstFlag && (account == null || !scopeSet.isEmpty())) {
            scopeSet.add(GoogleSignInOptions.q);
        }
        GoogleSignInOptions gSO = new GoogleSignInOptions(3, new ArrayList(scopeSet), account, firstFlag, secondFlag, thirdFlag, eNumber, eText, hashMap, str);

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        b.k.a.e.d.j.l.h activityHolder = new b.k.a.e.d.j.l.h(this);
        b.j.d.a.f.b(true, "clientId must be non-negative");
        builder.i = 0;
        builder.j = this;
        builder.h = activityHolder;
        b.k.a.e.d.j.a<GoogleSignInOptions> signInApi = b.k.a.e.b.a.a.f_3;
        b.j.d.a.f.j(signInApi, "Api must not be null");
        b.j.d.a.f.j(gSO, "Null options are not permitted for this Api");
        builder.g.put(signInApi, gSO);
        b.k.a.e.d.j.a.e clientBuilder = signInApi.a();
        b.j.d.a.f.j(clientBuilder, "Base client builder must not be null");
        List scopes = clientBuilder.a(gSO);
        builder.b_4.addAll(scopes);
        builder.a_4.addAll(scopes);
        this.googleApiClient = builder.d();
    }


    public final void loginWithSocial(final String s) {
        HashMap<String,String> stringStringHashMap = new HashMap<String, String>();

        stringStringHashMap.put("social_type", s);
        stringStringHashMap.put("social_id", socialId);
        stringStringHashMap.put("deviceToken","");
        stringStringHashMap.put("gcm_id",sessionManager.getGcmId());
        stringStringHashMap.put("email",email);


        requestHelper =new ApiRequest(SocialLoginActivity.this);
        requestHelper.sendRequest(getString(R.string.BASE_URL)+getString(R.string.SOCIALLOGIN_URL),1,stringStringHashMap
                , new ApiRequest.ApiCallback() {
                    @Override
                    public void onSuccess(String json_response) {
                        Log.e("social response",json_response);

                        try {
                            x.e.b_2 jsonResponse = new x.e.b_2(json_response);

                            String status = jsonResponse.a("status").toString();
                            if(status.equalsIgnoreCase("1")){
                                clearAllSessions(SocialLoginActivity.this);
                                UserInfo userInfo = new UserInfo();
                                userInfo.setUserImage(jsonResponse.a("user_image").toString());
                                userInfo.setUserId(jsonResponse.a("user_id").toString());
                                userInfo.setUserName(jsonResponse.a("user_name").toString());
                                userInfo.setEmail(jsonResponse.a("email").toString());
                                userInfo.setCountryCode(jsonResponse.a("country_code").toString());
                                userInfo.setPhoneNumber(jsonResponse.a("phone_number").toString());
                                userInfo.setReferralCode(jsonResponse.a("referel_code").toString());
                                userInfo.setReferredCode(jsonResponse.a("refered_code").toString());
                                userInfo.setCurrencyCode(jsonResponse.a("currency_code").toString());
                                userInfo.setCurrencySymbol(jsonResponse.a("currency_symbol").toString());
                                userInfo.setWalletAmount(jsonResponse.a("wallet_amount").toString());


                                sessionManager.setUserInfo(userInfo);
                                sessionManager.setLoggedIn(true);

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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7 is the request code of the Google sign-in intent
        if (requestCode == 7) {
            progressDialog = new LoadingDialog(SocialLoginActivity.this);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            Objects.requireNonNull((b.k.a.e.b.a.f.d.f) b.k.a.e.b.a.a.h);
            b.k.a.e.b.a.f.c googleSignInResult;

            if (data == null) {
                googleSignInResult = new b.k.a.e.b.a.f.c(null, Status.q);
            } else {
                Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                if (googleSignInAccount != null) {
                    googleSignInResult = new b.k.a.e.b.a.f.c(googleSignInAccount, Status.c);
                } else {
                    if (status == null) {
                        status = Status.q;
                    }
                    googleSignInResult = new b.k.a.e.b.a.f.c(null, status);
                }
            }
            handleGoogleResult(googleSignInResult);
            return;
        }

        b.i.c0.d.a callback = ((b.i.c0.d) this.callbackManager).b.get(requestCode);
        if (callback != null) {
            callback.a(resultCode, data);
        } else {
            Integer num = requestCode;
            synchronized (b.i.c0.d.class) {
                callback = b.i.c0.d.a.get(num);
            }
            if (callback != null) {
                callback.a(resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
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
                    if (access_expires != 0) {
                        facebookSession.accessExpires = access_expires;
                    }
                    System.out.println("---------------facebook isSessionValid-----------------------" + facebookSession.isSessionValid());
                    // without a valid stored session, start the Facebook read-permission login
                    if (!facebookSession.isSessionValid()) {
                        u_2 loginManager = u_2.a();

                        List<String> list = Arrays.asList("public_profile", "email", "public_profile");

                        Objects.requireNonNull(loginManager);
                        if (list != null) {
                            for (String str : list) {
                                if (u_2.b(str)) {
                                    throw new FacebookException(String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization", str));
                                }
                            }
                        }
                        Set<String> unmodifiableSet = Collections.unmodifiableSet(list != null ? new HashSet<String>(list) : new HashSet<String>());
                        b.i.d0.c defaultAudience =  b.i.d0.c.FRIENDS;

                        b.i.c0.b0.e();
                        String cTemp = FacebookSdk.c_3;
                        String uuidTemp = UUID.randomUUID().toString();

                        o_2.d request = new o_2.d(1, unmodifiableSet, defaultAudience, "rerequest", cTemp, uuidTemp);
                        request.W1 = b.i.a.d();


                        Activity activity = SocialLoginActivity.this;
                        b.i.c0.b0.c(activity, "activity");


                        q_2 loginLogger = b.i.z.q.c.a.d(activity);
                        if (loginLogger != null) {



                            Bundle loggingBundle = q_2.b(request.y);

                            try {
                                x.e.b_2 extras = new x.e.b_2();
                                extras.z("login_behavior", "NATIVE_WITH_FALLBACK");
                                extras.x("request_code", o_2.k());
                                extras.z("permissions", TextUtils.join(",", request.d));
                                extras.z("default_audience", request.q.toString());
                                extras.z("isReauthorize", request.W1 ? Boolean.TRUE : Boolean.FALSE);
                                String facebookVersion = loginLogger.c;
                                if (facebookVersion != null) {
                                    extras.z("facebookVersion", facebookVersion);
                                }
                                loggingBundle.putString("6_extras", extras.toString());
                            } catch (JSONException e) {
                            }

                             s_2 eventsLogger = loginLogger.a;
                            Objects.requireNonNull(eventsLogger);
                            if (FacebookSdk.a()) {
                                eventsLogger.a.g("fb_mobile_login_start", null, loggingBundle);
                            }
                        }

                        int callbackRequestCode = k.g.b.g.w(1);
                        t_2 loginCallback = new t_2(loginManager);

                        Map<Integer, b.i.c0.d.a> map = b.i.c0.d.a;
                        synchronized (b.i.c0.d.class) {
                            b.i.c0.b0.c(loginCallback, "callback");

                            if (!b.i.c0.d.a.containsKey(callbackRequestCode)) {
                                b.i.c0.d.a.put(callbackRequestCode, loginCallback);
                            }
                        }


                        Intent intent = new Intent();
                        b.i.c0.b0.e();
                        intent.setClass(FacebookSdk.i, FacebookActivity.class);
                        intent.setAction(k.g.b.g.B(request.c_3));
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("request", request);
                        intent.putExtra("com.facebook.LoginFragment:Request", bundle);
                        b.i.c0.b0.e();
                        boolean started = FacebookSdk.i.getPackageManager().resolveActivity(intent, 0) != null;

                        if (started) {
                            try {
                                this.startActivityForResult(intent, o_2.k());
                            } catch (ActivityNotFoundException unused) {
                                started = false;
                            }
                        }



                    if (!started) {
                            FacebookException facebookException = new FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
                            loginManager.c(activity, o_2.e.b_2.ERROR, null, facebookException, false, request);
                            throw facebookException;
                        }

                        u_2 loginManager1 = u_2.a();

                        f manager = this.callbackManager;

                        FacebookLoginCallback facebookCallback = new FacebookLoginCallback(this);

                        Objects.requireNonNull(loginManager1);
                        if ((manager instanceof b.i.c0.d)) {
                            int loginRequestCode = k.g.b.g.w(1);
                            r_2 resultCallback = new r_2(loginManager1, facebookCallback);
                            b.i.c0.b0.c(resultCallback, "callback");

                            ((b.i.c0.d) manager).b.put(loginRequestCode, resultCallback);
                        } else {
                            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
                        }
                    }

                } else {
                    AppUtils.showMessage(SocialLoginActivity.this, getResources().getString(R.string.nointernet_text));
                }
                break;

            case R.id.activity_sociallogin_LAY_google:

                if (internetChecker.isConnected()) {
                    GoogleApiClient googleApiClient = this.googleApiClient;

                    Objects.requireNonNull((b.k.a.e.b.a.f.d.f) b.k.a.e.b.a.a.h);

                    this.startActivityForResult(b.k.a.e.b.a.f.d.h.a(googleApiClient.h(), googleApiClient.g(b.k.a.e.b.a.a.b_4).F), 7);
                 }
                else {
                    AppUtils.showMessage(SocialLoginActivity.this, getResources().getString(R.string.nointernet_text));
                }
                break;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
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
        Objects.requireNonNull((b.k.a.e.b.a.f.d.f) b.k.a.e.b.a.a.h);
        GoogleApiClient googleApiClient = this.googleApiClient;

        // silent Google sign-in, reusing the saved result when it still matches the requested options
        Context applicationContext = googleApiClient.h();
        GoogleSignInOptions requestedOptions = googleApiClient.g(b.k.a.e.b.a.a.b_4).F;
        b.k.a.e.b.a.f.d.h.a.a("silentSignIn()");
        b.k.a.e.b.a.f.d.h.a.a("getEligibleSavedSignInResult()");
        Objects.requireNonNull(requestedOptions, "null reference");
        p_2 signInStore = p_2.b(applicationContext);
        GoogleSignInOptions savedOptions;
        synchronized (signInStore) {
            savedOptions = signInStore.d;
        }
        b.k.a.e.b.a.f.c googleSignInResult = null;
        if (savedOptions != null) {
            Account savedAccount = savedOptions.a2;
            Account requestedAccount = requestedOptions.a2;
            if ((savedAccount == null ? requestedAccount == null : savedAccount.equals(requestedAccount))
                    && !requestedOptions.c2
                    && (!requestedOptions.b2 || (savedOptions.b2 && b.j.d.a.f.C(requestedOptions.e2, savedOptions.e2)))
                    && new HashSet<>(savedOptions.f1()).containsAll(new HashSet<>(requestedOptions.f1()))) {
                p_2 accountStore = p_2.b(applicationContext);
                GoogleSignInAccount savedSignInAccount;
                synchronized (accountStore) {
                    savedSignInAccount = accountStore.c;
                }
                // the saved account is reused only until 300 seconds before its expiry time
                if (savedSignInAccount != null && System.currentTimeMillis() / 1000L < savedSignInAccount.Y1 - 300L) {
                    googleSignInResult = new b.k.a.e.b.a.f.c(savedSignInAccount, Status.c);
                }
            }
        }

        m_2 pendingResult;
        if (googleSignInResult != null) {
            b.k.a.e.b.a.f.d.h.a.a("Eligible saved sign in result found");
            b.j.d.a.f.j(googleSignInResult, "Result must not be null");
            BasePendingResult savedResult = new b.k.a.e.d.j.f<>(googleApiClient);
            savedResult.a(googleSignInResult);
            pendingResult = new m_2<>(savedResult);
        } else {
            b.k.a.e.b.a.f.d.h.a.a("trySilentSignIn()");
            b.k.a.e.d.j.l.d silentSignIn = googleApiClient.e(new b.k.a.e.b.a.f.d.k_2(googleApiClient, applicationContext, requestedOptions));
            pendingResult = new m_2<>(silentSignIn);
        }
        if (pendingResult.a.i()) {
            if (!pendingResult.a.i()) {
                throw new IllegalStateException("Result is not available. Check that isDone() returns true before calling get().");
            }
            handleGoogleResult((b.k.a.e.b.a.f.c) pendingResult.c(0L, TimeUnit.MILLISECONDS));
            return;
        }
        b.k.a.e.d.j.k_2 resultCallback = new b.k.a.e.d.j.k_2() {
            @Override
            public void a(j_2 result) {
                b.k.a.e.b.a.f.c signInResult = (b.k.a.e.b.a.f.c) result;
                handleGoogleResult(signInResult);
            }
        };
        pendingResult.a.d(resultCallback);
    }

    public final void handleGoogleResult(b.k.a.e.b.a.f.c result) {
        if (result.c.f1()) {
            GoogleSignInAccount acct = result.d;
            String gToken = acct.y;
              firstName = acct.b2;
              lastName = acct.c2;
              socialId = acct.d;
              email = acct.x;
              String photoUrl = String.valueOf(acct.W1);

            loginWithSocial("google");


        }else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    public void clearCookiesAndPrefs(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();

        u_2 loginManager = u_2.a();
        Objects.requireNonNull(loginManager);
        b.i.a.f(null);
        b.i.r_2.c(null);
        SharedPreferences.Editor edit = loginManager.d.edit();
        edit.putBoolean("express_login_allowed", false);
        edit.apply();

        SharedPreferences.Editor prefs = getSharedPreferences("CASPreferences", Context.MODE_PRIVATE).edit();
        prefs.clear();
        prefs.commit();
    }

    public final void revokeGoogleSession() {
        if (googleApiClient.j()) {
            GoogleApiClient googleApiClient = this.googleApiClient;
            Objects.requireNonNull((b.k.a.e.b.a.f.d.f) b.k.a.e.b.a.a.h);
            b.k.a.e.d.j.k_2 resultCallback = new b.k.a.e.d.j.k_2() {
                @Override
                public void a(j_2 result) {
                    Status status = (Status) result;
                }
            };
            b.k.a.e.b.a.f.d.h.b(googleApiClient, googleApiClient.h(), false).d(resultCallback);
        }
    }
}
