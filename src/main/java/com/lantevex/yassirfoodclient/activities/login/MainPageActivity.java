/*
 * Entry screen offering phone login, social login, or browsing without signing in. Phone login
 * launches the Account Kit activity set up for phone numbers with a token response.
 * onActivityResult, matched by request code 999, then fetches the current account and forwards its
 * country code and number to MobileSignInVerificationActivity. On creation, the id returned by
 * MyFirebaseInstanceIDService is committed to the session under "gcm_id". A static instance points
 * at this activity until it is destroyed.
 */
package com.lantevex.yassirfoodclient.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import app.food.client.base.BaseActivity2;
import app.food.client.session.SessionManager;
import app.food.client.utils.AppUtils;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.SkinManager;
import com.facebook.accountkit.ui.UIManager;
import com.lantevex.yassirfoodclient.FCM.MyFirebaseInstanceIDService;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.registration.SocialLoginActivity;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

/**
 * MainPageActivity has the options for user to choose Login, signup, etc.,
 */

public class MainPageActivity extends BaseActivity2 implements View.OnClickListener {
    public LinearLayout mobileLayout;
    public CustomTextView exploreText, mobileNumberText;
    public Button socialButton;
    public SessionManager preferences;
    /**
     * Cleared in onDestroy only when it still refers to this activity.
     */
    public static Activity instance;
    public AccountKitConfiguration.AccountKitConfigurationBuilder accountKitConfig;
    public UIManager uiManager;
    /**
     * Set to 3 in startMobileLogin; not read anywhere in this class.
     */
    public int loginType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mainpage);
        instance = this;
        AppUtils.setupHideKeyboard(getWindow().getDecorView(), this);
        preferences = new SessionManager(MainPageActivity.this);
        mobileLayout = (LinearLayout) findViewById(R.id.activity_new_mainpage_LAY_mobile);
        exploreText = (CustomTextView) findViewById(R.id.activity_new_mainpage_TXT_explore);
        socialButton = (Button) findViewById(R.id.activity_new_mainpage_BTN_social);
        mobileNumberText = (CustomTextView) findViewById(R.id.activity_new_mainpage_TXT_mobilenumber);
        SessionManager session = preferences;
        // Stored and committed at once, so the id is in session storage when the screen opens.
        String gcmId = MyFirebaseInstanceIDService.getGcmId(MainPageActivity.this);
        session.editor.putString("gcm_id", gcmId);
        session.editor.commit();
        mobileLayout.setOnClickListener(this);
        exploreText.setOnClickListener(this);
        socialButton.setOnClickListener(this);
        mobileNumberText.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The mobile layout and the mobile number text both start the same phone login flow.
            case R.id.activity_new_mainpage_LAY_mobile:
            /*
             ** FACEBOOK ACCOUNTKIT
             */
                startMobileLogin();
                break;
            case R.id.activity_new_mainpage_TXT_mobilenumber:
                /*
                 ** FACEBOOK ACCOUNTKIT
                 */
                startMobileLogin();
                break;
            case R.id.activity_new_mainpage_BTN_social:
                Intent socialLogin = new Intent(MainPageActivity.this, SocialLoginActivity.class);
                startActivity(socialLogin);
                break;
            case R.id.activity_new_mainpage_TXT_explore:
                // Explore sets guest mode to false, opens HomeActivity and finishes this screen so
                // back does not return here.
                preferences.setGuestMode(false);
                Intent explore = new Intent(MainPageActivity.this, HomeActivity.class);
                startActivity(explore);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();
                break;
        }
    }

    /**
     * Builds a fresh configuration on each call: phone login type, token response, and a
     * translucent skin tinted with colorPrimary. It then starts Account Kit for a result with
     * request code 999, the same code onActivityResult checks.
     */
    public final void startMobileLogin() {
        final Intent intent = new Intent(MainPageActivity.this, AccountKitActivity.class);
        accountKitConfig = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);
        loginType = 3;
        int color = ContextCompat.getColor(MainPageActivity.this, R.color.colorPrimary);
        SkinManager skin = new SkinManager(SkinManager.Skin.TRANSLUCENT, color);
        uiManager = skin;
        AccountKitConfiguration.AccountKitConfigurationBuilder config = accountKitConfig;
        // an advanced UI manager is wrapped before it goes into the configuration
        config.setUIManager(skin);
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, config.build());
        startActivityForResult(intent, 999);
    }


    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are only passed to super.
        if (requestCode == 999) { // confirm that this response matches your request
            AccountKitLoginResult loginResult = data.getParcelableExtra(AccountKitLoginResult.RESULT_KEY);

            // An error result shows its user-facing message and stops. Otherwise, a present access
            // token leads to an asynchronous account lookup, and the next screen is started from
            // inside that callback with the "country_code" and "phone" extras.
            if (loginResult.getError() != null) {
                Toast.makeText(MainPageActivity.this, loginResult.getError().getUserFacingMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            if (loginResult.getAccessToken() != null) {
                AccountKit.getCurrentAccount(account -> startActivity(new Intent(MainPageActivity.this, MobileSignInVerificationActivity.class)
                        .putExtra("country_code", account.getPhoneNumber().getCountryCode()).putExtra("phone", account.getPhoneNumber().getPhoneNumber())));
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
