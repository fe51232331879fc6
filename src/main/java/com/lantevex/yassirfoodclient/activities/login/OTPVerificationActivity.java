/*
 * Verifies a four-digit code that the user types into four separate fields, checking it against
 * the code passed in by the previous screen. onCreate reads the intent extras, and the "type"
 * extra decides which keys are read. The submit button joins the four fields and compares the
 * result with the stored code. A social login then posts the profile to the server, while any
 * other login moves on to SignUpActivity. Tapping resend posts the country code and phone number
 * to one of two endpoints, and the response callbacks receive this activity.
 */
package com.lantevex.yassirfoodclient.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.food.client.activities.booking.BackClickListener;
import app.food.client.screens.login.FirstDigitWatcher;
import app.food.client.screens.login.FourthDigitWatcher;
import app.food.client.screens.login.ResendCodeCallback;
import app.food.client.screens.login.SecondDigitWatcher;
import app.food.client.screens.login.SocialSignupCallback;
import app.food.client.screens.login.SocialSubmitCallback;
import app.food.client.screens.login.ThirdDigitWatcher;
import app.food.client.utils.AppUtils;
import app.food.client.data.ActivityCallback;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.base.BaseActivity2;
import app.food.client.session.SessionManager;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;

import com.github.clans.fab.FloatingActionButton;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.registration.SignUpActivity;
import com.lantevex.yassirfoodclient.textview.CustomEdittext;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

import java.util.HashMap;

public class OTPVerificationActivity extends BaseActivity2 implements ActivityCallback, View.OnClickListener {
    public FloatingActionButton submitButton;
    public CustomTextView mobileNumberText, resendCodeText;
    public CustomEdittext otpDigit1, otpDigit2, otpDigit3, otpDigit4;
    /**
     * otp is the expected code that the typed digits are checked against, and flagCode is filled
     * only on the non-social path, where it is forwarded to SignUpActivity.
     */
    public String flagCode = "", otp = "", phoneNumber = "";
    public NetworkChecker connectionChecker;
    public ApiRequest networkRequest;
    public LoadingDialog progressDialog;
    public SessionManager session;
    /**
     * When otpStatus equals "development" (ignoring case), the digit fields are prefilled from
     * otp.
     */
    public String otpStatus = "", countryCode = "";
    public RelativeLayout backLayout;
    public String firstName = "";
    public String lastName = "";
    public String email = "";
    /**
     * loginType picks the branch in onClick; socialId and socialType are filled only when the type
     * is "social".
     */
    public String loginType = "", socialId = "", socialType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        AppUtils.setupHideKeyboard(this.getWindow().getDecorView(), this);
        if (getIntent() != null) {
            loginType = getIntent().getExtras().getString("type");
            Bundle bundle = getIntent().getExtras();
            // The two paths read different keys for the number: "mobile" for social and
            // "numberdisplay" otherwise; either way the value is shown, sent on resend and
            // forwarded.
            if (bundle.getString("type").equalsIgnoreCase("social")) {
                firstName = bundle.getString("firstname");
                lastName = bundle.getString("lastname");
                email = bundle.getString("email");

                phoneNumber = bundle.getString("mobile");
                countryCode = bundle.getString("countrycode");

                otpStatus = bundle.getString("otpstatus");
                otp = bundle.getString("otp");

                socialId = bundle.getString("socialid");
                socialType = bundle.getString("socialtype");
            } else {
                otpStatus = bundle.getString("otpstatus");
                otp = bundle.getString("otp");
                phoneNumber = bundle.getString("numberdisplay");
                countryCode = bundle.getString("countrycode");
                flagCode = bundle.getString("flagcode");
            }
        }
        backLayout = (RelativeLayout) findViewById(R.id.activity_otp_verification_LAY_back);
        backLayout.setOnClickListener(new BackClickListener(this));
        connectionChecker = new NetworkChecker(this);
        session = new SessionManager(this);
        otpDigit1 = (CustomEdittext) findViewById(R.id.activity_otp_verification_ET_otp1);
        otpDigit2 = (CustomEdittext) findViewById(R.id.activity_otp_verification_ET_otp2);
        otpDigit3 = (CustomEdittext) findViewById(R.id.activity_otp_verification_ET_otp3);
        otpDigit4 = (CustomEdittext) findViewById(R.id.activity_otp_verification_ET_otp4);
        submitButton = (FloatingActionButton) findViewById(R.id.activity_otp_verification_FAB_submit);
        mobileNumberText = (CustomTextView) findViewById(R.id.activity_otp_verification_TXT_mobile_number);
        resendCodeText = (CustomTextView) findViewById(R.id.activity_otp_verification_TXT_resendcode);
        // The catch also covers a code shorter than four characters: for "12", the first two
        // fields are filled, charAt(2) throws, and the number label is never set.
        try {
            // in development mode the code is filled in automatically
            if (otpStatus.equalsIgnoreCase("development")) {
                otpDigit1.setText("" + otp.charAt(0));
                otpDigit2.setText("" + otp.charAt(1));
                otpDigit3.setText("" + otp.charAt(2));
                otpDigit4.setText("" + otp.charAt(3));
                // Focus goes to the last field with the cursor at its end, so a prefilled code can
                // be submitted at once.
                otpDigit4.requestFocus();
                otpDigit4.setSelection(otpDigit4.getText().length());
                mobileNumberText.setText(phoneNumber);
            } else {
                mobileNumberText.setText(phoneNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The watchers are added after the prefill, so the setText calls above do not trigger
        // them.
        otpDigit1.addTextChangedListener(new FirstDigitWatcher(this));
        otpDigit2.addTextChangedListener(new SecondDigitWatcher(this));
        otpDigit3.addTextChangedListener(new ThirdDigitWatcher(this));
        otpDigit4.addTextChangedListener(new FourthDigitWatcher(this));
        submitButton.setOnClickListener(this);
        resendCodeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_otp_verification_FAB_submit:
                // Connectivity is checked before the typed code is compared or any request is
                // made.
                if (connectionChecker.isConnected()) {
                    if (loginType.equalsIgnoreCase("social")) {
                        // The fields are joined in order, so "1","2","3","4" gives "1234"; an
                        // empty field gives a shorter string that cannot match a four-character
                        // code.
                        String newotp = otpDigit1.getText().toString() + otpDigit2.getText().toString() + otpDigit3.getText().toString() + otpDigit4.getText().toString();
                        // The match ignores case; only a match shows the loading dialog and sends
                        // the profile.
                        if (otp.equalsIgnoreCase(newotp)) {
                            this.progressDialog = new LoadingDialog(this);
                            if (!this.progressDialog.isShowing()) {
                                this.progressDialog.show();
                            }
                            HashMap<String, String> map = new HashMap();
                            map.put("social_type", socialType);
                            map.put("social_id", socialId);
                            map.put("first_name", firstName);
                            map.put("last_name", lastName);
                            map.put("email", email);
                            map.put("country_code", countryCode);
                            map.put("phone_number", phoneNumber);
                            map.put("deviceToken", "");
                            // The push id comes from the session; the picture field is always sent
                            // empty here.
                            map.put("gcm_id", this.session.getGcmId());
                            map.put("prof_pic", "");

                            this.networkRequest = new ApiRequest(this);
                            // SocialSubmitCallback receives this activity and handles the
                            // response.
                            this.networkRequest.execute(getString(R.string.BASE_URL) + getString(R.string.SOCIALSUBMUTURL), Request.Method.POST, map, new SocialSubmitCallback(this));

                        } else {
                            AppUtils.showErrorMessage(this, getResources().getString(R.string.error_valid_enter_otp));
                        }
                    } else {
                        String newotp = otpDigit1.getText().toString() + otpDigit2.getText().toString() + otpDigit3.getText().toString() + otpDigit4.getText().toString();
                      // Non-social logins make no network call here; a match hands every collected
                      // value to registration with type "OTP".
                      if (otp.equalsIgnoreCase(newotp)) {
                            Intent registration = new Intent(this, SignUpActivity.class);
                            registration.putExtra("otpstatus", otpStatus);
                            registration.putExtra("mobile", phoneNumber);
                            registration.putExtra("type", "OTP");
                            registration.putExtra("countrycode", countryCode);
                            registration.putExtra("flagcode", flagCode);
                            registration.putExtra("otp", otp);
                            startActivity(registration);
                            // Finishing means pressing back from registration does not return to
                            // this screen.
                            finish();
                        } else {
                            AppUtils.showErrorMessage(this, getResources().getString(R.string.error_valid_enter_otp));
                        }
                    }
                } else {
                    AppUtils.showMessage(this, getResources().getString(R.string.nointernet_text));
                }
                return;
            case R.id.activity_otp_verification_TXT_resendcode:
                if (connectionChecker.isConnected()) {
                    // send data to server
                    if (loginType.equalsIgnoreCase("social")) {
                        this.progressDialog = new LoadingDialog(this);
                        if (!this.progressDialog.isShowing()) {
                            this.progressDialog.show();
                        }
                        HashMap<String, String> map = new HashMap();
                        map.put("country_code", countryCode);
                        map.put("phone_number", phoneNumber);

                        this.networkRequest = new ApiRequest(this);
                        this.networkRequest.execute(getString(R.string.BASE_URL) + getString(R.string.SOCIALSIGNUPURL), Request.Method.POST, map, new SocialSignupCallback(this));

                    } else {
                        this.progressDialog = new LoadingDialog(this);
                        if (!this.progressDialog.isShowing()) {
                            this.progressDialog.show();
                        }
                        HashMap<String, String> map = new HashMap();
                        map.put("country_code", countryCode);
                        map.put("phone_number", phoneNumber);
                        this.networkRequest = new ApiRequest(this);
                        this.networkRequest.execute(getString(R.string.BASE_URL) + getString(R.string.RESENDCODE_URL), Request.Method.POST, map, new ResendCodeCallback(this));
                    }
                } else {
                    AppUtils.showMessage(this, getResources().getString(R.string.nointernet_text));
                }
                return;
            default:
                return;
        }
    }
}
