/*
 * Collects an email address for account recovery, checks it locally, and posts it to the
 * forgot-password email check endpoint. The request also carries the mobile number and country
 * code that came in through the launching intent. The reply goes to a ForgotEmailCallback built on
 * this activity. The static showSuccessDialog shows a success message, and its OK button runs an
 * EmailSuccessCallback that carries the email and OTP mode. A static instance reference points at
 * the live activity between onCreate and onDestroy.
 */
package com.lantevex.yassirfoodclient.activities.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.core.ui.login.EmailSuccessCallback;
import app.food.core.ui.login.ForgotEmailCallback;
import app.food.client.utils.AppUtils;
import app.food.client.data.ActivityCallback;
import app.food.client.base.BaseActivity2;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;

import com.github.clans.fab.FloatingActionButton;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.textview.CustomEdittext;

import java.util.HashMap;

/**
 * ForgotEmailActivity is used to get the email and send to server through ForgotEmailCallback
 */

public class ForgotEmailActivity extends BaseActivity2 implements View.OnClickListener, ActivityCallback {

    /**
     * Replaced by a new LoadingDialog on each submit and shown before the request is sent.
     */
    public LoadingDialog progressDialog;
    public NetworkChecker connectionManager;
    public RelativeLayout backLayout;
    public CustomEdittext emailEdit;
    public FloatingActionButton submitButton;
    /**
     * Filled from the "mobile" and "countrycode" extras in onCreate and sent as "number" and
     * "code"; they stay null when the launching intent lacks those extras.
     */
    public String mobile, countryCode;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this activity, so
     * destroying an older instance does not wipe a newer one.
     */
    public static ForgotEmailActivity instance = null;
    public ApiRequest apiClient;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_edit_profile_LAY_back:
                onBackPressed();
                break;
            case R.id.activity_forgot_password_FAB_submit:
                // Checks run in order: blank after trimming, then email format, then connectivity;
                // each failure shows a message and sends nothing.
                if (emailEdit.getText().toString().trim().length() == 0) {
                    AppUtils.showMessage(ForgotEmailActivity.this, getResources().getString(R.string.error_enter_email));
                } else {
                    String email = emailEdit.getText().toString().trim();
                    boolean isValid = !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
                    if (!isValid) {
                        AppUtils.showMessage(ForgotEmailActivity.this, getResources().getString(R.string.error_enter_valid_email));
                    } else {
                        if (connectionManager.isConnected()) {
                            // The endpoint is the base URL string resource followed by the
                            // mail-check path resource.
                            String URL = getString(R.string.BASE_URL) + getString(R.string.FORGTPASSD_MAIL_CHK_URL);
                            progressDialog = new LoadingDialog(ForgotEmailActivity.this);
                            if (!progressDialog.isShowing())
                                progressDialog.show();
                            HashMap<String, String> params = new HashMap<>();
                            // The email is read and trimmed again here, which gives the same value
                            // that passed validation.
                            params.put("email", emailEdit.getText().toString().trim());
                            params.put("number", mobile);
                            params.put("code", countryCode);
                            apiClient = new ApiRequest(this);
                            // Handling of the reply is left to ForgotEmailCallback, which receives
                            // this activity.
                            apiClient.sendRequest(URL, Request.Method.POST, params, new ForgotEmailCallback(ForgotEmailActivity.this));
                        } else
                            AppUtils.showMessage(ForgotEmailActivity.this, getResources().getString(R.string.nointernet_text));

                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        instance = this;
        AppUtils.setupHideKeyboard(getWindow().getDecorView(), this);
        if (getIntent() != null) {
            countryCode = getIntent().getStringExtra("countrycode");
            mobile = getIntent().getStringExtra("mobile");
        }
        connectionManager = new NetworkChecker(ForgotEmailActivity.this);
        backLayout = (RelativeLayout) findViewById(R.id.activity_edit_profile_LAY_back);
        emailEdit = (CustomEdittext) findViewById(R.id.activity_forgot_password_ET_email);
        submitButton = (FloatingActionButton) findViewById(R.id.activity_forgot_password_FAB_submit);
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Static so it can be called with only the activity at hand; any exception while building or
     * showing the dialog is printed and swallowed.
     */
    public static void showSuccessDialog(final ForgotEmailActivity forgotEmailActivity, String msg, String email, String mode_otp) {
        try {
            MaterialDialog.Builder alertDialog = new MaterialDialog.Builder(forgotEmailActivity);
            alertDialog.content(msg);
            alertDialog.positiveText(forgotEmailActivity.getResources().getString(R.string.dialog_ok));
            alertDialog.title(forgotEmailActivity.getResources().getString(R.string.dialog_success));
            alertDialog.positiveColor(forgotEmailActivity.getResources().getColor(R.color.colorAccent));
            // email and mode_otp pass straight through to EmailSuccessCallback; this method does
            // not read them.
            alertDialog.onPositive(new EmailSuccessCallback(forgotEmailActivity, email, mode_otp));
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
