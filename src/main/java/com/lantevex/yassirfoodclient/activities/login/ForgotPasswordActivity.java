/*
 * Final step of password recovery: takes the OTP and a new password entered twice, checks them,
 * and posts email, OTP and password to the OTP check endpoint. The reply is handled by an
 * OtpCallback built on this activity. The email, country code, mobile, OTP mode and development
 * OTP arrive as intent extras read in onCreate. When the mode is "development", the OTP field is
 * filled in ahead of time. The static showSuccessDialog shows the server message with an OK button
 * bound to a PasswordSuccessCallback, and isValidPassword holds the rule applied to both password
 * fields.
 */
package com.lantevex.yassirfoodclient.activities.login;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.activities.booking.BackClickListener;
import app.food.core.ui.login.OtpCallback;
import app.food.core.ui.login.PasswordSuccessCallback;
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
 * ForgotPasswordActivity is used to get the OTP and new password and sent to server through OtpCallback
 */

public class ForgotPasswordActivity extends BaseActivity2 implements View.OnClickListener, ActivityCallback {
    public RelativeLayout backLayout;
    public LoadingDialog progressDialog;
    public NetworkChecker connectionManager;
    public CustomEdittext otpEdit, newPasswordEdit, confirmPasswordEdit;
    public FloatingActionButton submitButton;
    /**
     * The "" defaults are replaced in onCreate by whatever the extras hold; countryCode and mobile
     * are read but not sent in the request built here.
     */
    public String email = "", countryCode = "", mobile = "", modeOtp = "", devOtp;
    public ApiRequest apiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword_otp);
        AppUtils.setupHideKeyboard(getWindow().getDecorView(), this);
        if (getIntent() != null) {
            email = getIntent().getExtras().getString("emailentered");
            countryCode = getIntent().getStringExtra("countrycode");
            mobile = getIntent().getStringExtra("mobile");
            modeOtp = getIntent().getStringExtra("mode_otp");
            devOtp = getIntent().getStringExtra("deve_otp");
        }
        backLayout = (RelativeLayout) findViewById(R.id.activity_forgotpassword_mail_LAY_back);
        // Back navigation is delegated to BackClickListener; onClick below acts only on the submit
        // button.
        backLayout.setOnClickListener(new BackClickListener(ForgotPasswordActivity.this));
        PreferenceManager.getDefaultSharedPreferences(ForgotPasswordActivity.this).edit();
        connectionManager = new NetworkChecker(ForgotPasswordActivity.this);
        otpEdit = (CustomEdittext) findViewById(R.id.activity_forgot_password_ET_otp);
        newPasswordEdit = (CustomEdittext) findViewById(R.id.activity_forgot_password_ET_new_password);
        confirmPasswordEdit = (CustomEdittext) findViewById(R.id.activity_forgot_password_ET_confirm_password);
        submitButton = (FloatingActionButton) findViewById(R.id.activity_forgot_password_FAB_submit);
        submitButton.setOnClickListener(this);
        // In development mode the OTP supplied in the extras is pre-filled; in any other mode the
        // field stays empty for the user to type.
        if (modeOtp.equalsIgnoreCase("development")) {
            otpEdit.setText(devOtp);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_forgot_password_FAB_submit:
                // Validation stops at the first failing rule and focuses that field: OTP present,
                // new password present and valid, confirmation present and valid, then both equal.
                // Example: "Abc123" and "Abc124" each pass the field checks but fail the equality
                // step.
                if (getTrimmedText(otpEdit).length() == 0) {
                    otpEdit.requestFocus();
                    AppUtils.showMessage(ForgotPasswordActivity.this, getResources().getString(R.string.error_enter_otp));
                } else if (getTrimmedText(newPasswordEdit).length() == 0) {
                    newPasswordEdit.requestFocus();
                    AppUtils.showMessage(ForgotPasswordActivity.this, getResources().getString(R.string.error_enter_password));
                } else if (!isValidPassword(getTrimmedText(newPasswordEdit))) {
                    newPasswordEdit.requestFocus();
                    AppUtils.showMessage(ForgotPasswordActivity.this, getResources().getString(R.string.error_enter_new_password_type));
                } else if (getTrimmedText(confirmPasswordEdit).length() == 0) {
                    confirmPasswordEdit.requestFocus();
                    AppUtils.showMessage(ForgotPasswordActivity.this, getResources().getString(R.string.error_enter_confirm_password));
                } else if (!isValidPassword(getTrimmedText(confirmPasswordEdit))) {
                    confirmPasswordEdit.requestFocus();
                    AppUtils.showMessage(ForgotPasswordActivity.this, getResources().getString(R.string.error_enter_new_password_type));
                } else if (!getTrimmedText(newPasswordEdit).equals(getTrimmedText(confirmPasswordEdit))) {
                    AppUtils.showMessage(ForgotPasswordActivity.this, getResources().getString(R.string.error_enter_correct_password_mail));
                } else {
                    // Connectivity is checked only after every input check passes, and the offline
                    // case uses showError rather than showMessage.
                    if (connectionManager.isConnected()) {
                        progressDialog = new LoadingDialog(ForgotPasswordActivity.this);
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                        String URL = getString(R.string.BASE_URL) + getString(R.string.FORGOT_OTPCHECK_URL);
                        HashMap<String, String> params = new HashMap<>();
                        // The email comes from the intent extra, not from a field on this screen.
                        params.put("email", email);
                        params.put("otp", getTrimmedText(otpEdit));
                        // The trimmed password is sent, matching the trimmed text that was
                        // validated, so leading or trailing spaces typed by the user are dropped.
                        params.put("password", getTrimmedText(newPasswordEdit));
                        apiClient = new ApiRequest(this);
                        apiClient.sendRequest(URL, Request.Method.POST, params, new OtpCallback(ForgotPasswordActivity.this));
                    } else
                        AppUtils.showError(ForgotPasswordActivity.this, getResources().getString(R.string.nointernet_text));
                }
                break;
        }
    }

    /**
     * Returns the field text with surrounding whitespace removed; every check and request value in
     * onClick goes through it.
     */
    public final String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Accepts 6 to 12 characters inclusive containing at least one lowercase letter, one digit and
     * one uppercase letter. Each regex wraps its character class in .* because String.matches must
     * match the whole string. Example: "abc123" is 6 long but has no uppercase and fails; "Abc123"
     * passes; "Abcdefgh12345" is 13 long and fails at the length test.
     */
    public static boolean isValidPassword(String password) {
        int passwordLength = password.length();
        if (passwordLength < 6 || passwordLength > 12)
            return false;
        else {
            if (!password.matches("(.*[a-z].*)"))
                return false;
            if (!password.matches("(.*[0-9].*)"))
                return false;
            if (!password.matches("(.*[A-Z].*)"))
                return false;
        }
        return true;
    }

    /**
     * Same shape as the email step: any failure while building or showing the dialog is printed
     * and ignored, and the OK button runs a PasswordSuccessCallback on the given activity.
     */
    public static void showSuccessDialog(final ForgotPasswordActivity forgotPasswordActivity, String msg) {
        try {
            MaterialDialog.Builder alertDialog = new MaterialDialog.Builder(forgotPasswordActivity);
            alertDialog.content(msg);
            alertDialog.positiveText(forgotPasswordActivity.getResources().getString(R.string.dialog_ok));
            alertDialog.title(forgotPasswordActivity.getResources().getString(R.string.dialog_success));
            alertDialog.positiveColor(forgotPasswordActivity.getResources().getColor(R.color.colorAccent));
            alertDialog.onPositive(new PasswordSuccessCallback(forgotPasswordActivity));
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
