package com.lantevex.yassirfoodclient.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import b.i.z.r.p1;
import b.i.z.r.q_2;
import b.i.z.r.r_2;
import b.i.z.r.w1;
import app.food.core.base.BaseActivity2;
import app.food.core.session.SessionManager;
import app.food.core.util.AppUtils;

import com.facebook.accountkit.ui.AccountKitActivity;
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
    public static Activity instance;
    public b.i.z.r.b_2.b_3 accountKitConfig;
    public w1 uiManager;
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
                preferences.setGuestMode(false);
                Intent explore = new Intent(MainPageActivity.this, HomeActivity.class);
                startActivity(explore);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();
                break;
        }
    }

    public final void startMobileLogin() {
        final Intent intent = new Intent(MainPageActivity.this, AccountKitActivity.class);
        accountKitConfig = new b.i.z.r.b_2.b_3(1, 2);
        loginType = 3;
        int color = k.i.c.a.b(MainPageActivity.this, R.color.colorPrimary);
        p1 skin = new p1(loginType, color);
        uiManager = skin;
        b.i.z.r.b_2.b_3 config = accountKitConfig;
        config.a = skin;
        config.f = -1;
        String configKey = b.i.z.r.a.c_3;
        // an advanced UI manager is wrapped before it goes into the configuration
        if ((Object) skin instanceof q_2) {
            config.a = new r_2((q_2) (Object) skin, -1);
        }
        intent.putExtra(
                configKey,
                new b.i.z.r.b_2((w1) config.a, null, config.b_4, null, null, null, config.c, config.d, config.e,
                        null, null, config.g, false, null));
        startActivityForResult(intent, 999);
    }


    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) { // confirm that this response matches your request
            b.i.z.e loginResult = data.getParcelableExtra("account_kit_log_in_result");

            if (loginResult.d1() != null) {
                return;
            }
            if (loginResult.a() != null) {
                startActivity(new Intent(MainPageActivity.this, MobileSignInVerificationActivity.class));
            }
        }
    }
}
