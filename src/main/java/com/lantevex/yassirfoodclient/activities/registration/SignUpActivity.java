/*
 * Completes account registration by gathering name, email and phone details and posting them to
 * the server. onCreate reads a "type" extra from the launching intent, plus either the OTP phone
 * data or the social profile data, then prefills and locks matching fields and wires click and
 * focus listeners. onClick validates the fields in a fixed order, shows a non-cancelable loading
 * dialog and sends one of two POST requests. Each response goes to a listener object built with
 * this activity, which exposes its views, dialog and data as public fields.
 */
package com.lantevex.yassirfoodclient.activities.registration;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.common.lib.activities.registration.EmailFocusListener;
import app.common.lib.activities.registration.FirstNameFocusListener;
import app.common.lib.activities.registration.LastNameFocusListener;
import app.common.lib.activities.registration.SignUpResponseListener;
import app.common.lib.activities.registration.SocialSignUpResponseListener;
import app.food.client.base.BaseActivity2;
import app.food.client.data.ActivityCallback;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;
import app.food.core.location.LocationHelper;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;
import app.food.client.utils.AppUtils;
import app.outlined.helpers.views.ViewHelpers;

import com.lantevex.yassirfoodclient.FCM.MyFirebaseInstanceIDService;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.textview.CustomEdittext;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

import java.util.HashMap;
import java.util.Objects;

/**
 * <h1>SignUpActivity</h1>
 * SignUpActivity is the activity where user will complete registration of his account.
 */
public class SignUpActivity extends BaseActivity2 implements View.OnClickListener, ActivityCallback {

    /**
     * Back control; its clicks are routed through onClick to onBackPressed.
     */
    public RelativeLayout backLayout;
    public View firstNameSeparator, lastNameSeparator, emailSeparator;
    /**
     * countryCodeText is an input in the non-OTP flow and shows the locked, prefilled code in the
     * OTP flow.
     */
    public CustomTextView termsText, privacyPolicyText, countryCodeText, submitButton;
    public CustomEdittext firstNameField, lastNameField, emailField, mobileField;
    /**
     * Intent data, starting as empty strings; Bundle.getString returns null for absent keys, so
     * after onCreate any of these except signUpType may be null.
     */
    public String phoneNumber = "", countryCode = "", firstName = "", lastName = "", email = "", signUpType = "", socialId = "", socialType = "";
    public NetworkChecker networkChecker;
    /**
     * Session helper, created in onCreate.
     */
    public SessionManager utilityHelper;
    public LocationHelper locationTracker;
    /**
     * Replaced with a new dialog on each submit that passes validation; this class only shows it,
     * and the response listeners can reach it through this public field.
     */
    public LoadingDialog progressDialog;
    /**
     * A new request object is made per submit.
     */
    public ApiRequest apiRequest;

    /**
     * Move to the previous screen with exit transition.
     *
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The explicit finish makes sure the activity closes before the custom enter/exit
        // animation pair is applied.
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * On click perform the desired operations
     *
     * @param view The object of available view is held with view.
     */
    @Override
    public void onClick(View view) {
        // Dispatches by view id; all four clickable views share this one listener.
        switch (view.getId()) {

            case R.id.activity_edit_profile_LAY_back:
                onBackPressed();
                break;

            case R.id.privacy_policy:
                // Opens the privacy document with ACTION_VIEW so the system picks a browser or
                // viewer, then plays the same transition as back navigation.
                Uri uri1 = Uri.parse("https://food.example/app/site/public/pdf/cdc.pdf");
                Intent launchBrowser1 = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(launchBrowser1);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case R.id.terms_text:
                // Same flow as the privacy case, for the terms document.
                Uri uri = Uri.parse("https://food.example/app/site/public/pdf/cg.pdf");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(launchBrowser);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case R.id.activity_signUp_TXT_submit:
              // OTP means the phone number and country code arrived in the intent, so only name
              // and email are validated here. The stored values are sent as they are.
              if(signUpType.equalsIgnoreCase("OTP"))
              {
                  // Checks stop at the first failure so only one error shows; for example, a blank
                  // first name with a bad email reports only the first name.
                  if (getTrimmedText(firstNameField).length() == 0) {
                      ViewHelpers.showFieldError(firstNameField, this, R.string.error_enter_firstname, this);
                  }  else if (getTrimmedText(lastNameField).length() == 0) {
                      ViewHelpers.showFieldError(lastNameField, this, R.string.error_enter_lastname, this);
                  } else if (getTrimmedText(emailField).length() == 0) {
                      ViewHelpers.showFieldError(emailField, this, R.string.error_enter_email, this);
                  } else if (isInvalidEmail(getTrimmedText(emailField))) {
                      ViewHelpers.showFieldError(emailField, this, R.string.error_enter_valid_email, this);
                  } else if (networkChecker.isNetworkAvailable()) {

                      // A freshly built dialog is not showing yet, so show always runs here; it
                      // cannot be dismissed by back or an outside touch.
                      progressDialog = new LoadingDialog(this);
                      progressDialog.setCancelable(false);
                      progressDialog.setCanceledOnTouchOutside(false);
                      if (!progressDialog.isShowing()) {
                          progressDialog.show();
                      }

                      // Full registration payload; the referral code and device token go out
                      // empty.
                      HashMap<String, String> params = new HashMap<>();
                      params.put("first_name", getTrimmedText(firstNameField));
                      params.put("last_name", getTrimmedText(lastNameField));
                      params.put("email", getTrimmedText(emailField));
                      params.put("country_code", countryCode);
                      params.put("phone_number", phoneNumber);
                      params.put("referal_code", "");
                      params.put("deviceToken", "");
                      // The Firebase token is sent as gcm_id so the server can push messages to
                      // this device.
                      params.put("gcm_id", MyFirebaseInstanceIDService.getToken(this));
                      // Coordinates are turned into strings by concatenating them with "", since
                      // the map only holds strings.
                      params.put("lat", "" + locationTracker.getLatitude());
                      params.put("lon", "" + locationTracker.getLongitude());
                      Log.e("signUp_request", params.toString());
                      apiRequest = new ApiRequest(this);
                      // The endpoint is the BASE_URL resource followed by SIGNUP_URL; the reply is
                      // handled by SignUpResponseListener.
                      apiRequest.request(getString(R.string.BASE_URL) + getString(R.string.SIGNUP_URL), Request.Method.POST, params, new SignUpResponseListener(this));
                  } else {
                      // With no network, only a toast is shown; no dialog is opened and nothing is
                      // sent.
                      AppUtils.showToast(SignUpActivity.this, getResources().getString(R.string.nointernet_text));
                  }
              }
              else
              {
                  // Non-OTP (social) path: the same name and email checks, then the country code
                  // and mobile number, which the user enters here.
                  if (getTrimmedText(firstNameField).length() == 0) {
                      ViewHelpers.showFieldError(firstNameField, this, R.string.error_enter_firstname, this);
                  } else if (getTrimmedText(lastNameField).length() == 0) {
                      ViewHelpers.showFieldError(lastNameField, this, R.string.error_enter_lastname, this);
                  } else if (getTrimmedText(emailField).length() == 0) {
                      ViewHelpers.showFieldError(emailField, this, R.string.error_enter_email, this);
                  } else if (isInvalidEmail(getTrimmedText(emailField))) {
                      ViewHelpers.showFieldError(emailField, this, R.string.error_enter_valid_email, this);
                  } else if (countryCodeText.getText().toString().length() == 0) {
                      AppUtils.showErrorToast(SignUpActivity.this, getResources().getString(R.string.error_enter_countrycode));

                  } else if (getTrimmedText(mobileField).length() == 0) {
                      ViewHelpers.showFieldError(mobileField, this, R.string.error_enter_mobile, this);

                  } else if (getTrimmedText(mobileField).length() < 6) {
                      ViewHelpers.showFieldError(mobileField, this, R.string.error_enter_mobile_valid, this);

                  }
                  else if (networkChecker.isNetworkAvailable())
                  {
                      progressDialog = new LoadingDialog(this);
                      progressDialog.setCancelable(false);
                      progressDialog.setCanceledOnTouchOutside(false);
                      if (!progressDialog.isShowing()) {
                          progressDialog.show();
                      }
                      // Only the country code and the trimmed number are posted on this path.
                      HashMap<String, String> params = new HashMap<>();
                      params.put("country_code", countryCodeText.getText().toString());
                      params.put("phone_number", getTrimmedText(mobileField));
                      apiRequest = new ApiRequest(this);
                      // The endpoint is BASE_URL followed by SOCIALSIGNUPURL, and the reply goes
                      // to SocialSignUpResponseListener.
                      apiRequest.request(getString(R.string.BASE_URL) + getString(R.string.SOCIALSIGNUPURL), Request.Method.POST, params, new SocialSignUpResponseListener(this));
                  } else {
                      AppUtils.showToast(SignUpActivity.this, getResources().getString(R.string.nointernet_text));
                  }
              }
                break;

        }
    }

    /**
     * Checks whether the email is empty or not in a valid format.
     *
     * @param target the email to check.
     * @return true if the email is empty or invalid.
     */
    public static boolean isInvalidEmail(CharSequence target) {
        return TextUtils.isEmpty(target) || !Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Set the views to perform operation.
     *
     * @param bundle is the object of the previously saved state.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_signup);
        // Passes the window's root view so the keyboard-hiding setup covers every child view of
        // the layout.
        AppUtils.setupHideKeyboard(getWindow().getDecorView(), SignUpActivity.this);

        // The caller must supply extras with a "type" key; otherwise requireNonNull throws a
        // NullPointerException and the screen never opens.
        if (getIntent() != null) {

            Bundle extras = getIntent().getExtras();
            Objects.requireNonNull(extras);
            signUpType = extras.getString("type");
            // Reads the same value as signUpType; requireNonNull here is what guarantees
            // signUpType is not null when onClick runs.
            String type = getIntent().getExtras().getString("type");
            Objects.requireNonNull(type);
            // The OTP flow carries mobile and countrycode, while any other type carries the social
            // profile keys.
            if (type.equalsIgnoreCase("OTP"))
            {
                phoneNumber = getIntent().getExtras().getString("mobile");
                countryCode = getIntent().getExtras().getString("countrycode");
            }
            else
            {
                firstName = getIntent().getExtras().getString("firstname");
                lastName = getIntent().getExtras().getString("lastname");
                email = getIntent().getExtras().getString("email");
                socialId = getIntent().getExtras().getString("socialid");
                socialType = getIntent().getExtras().getString("socialtype");
            }
        }

        // Helpers are created before the listeners are attached, so none is null when a click
        // arrives.
        locationTracker = new LocationHelper(this);
        networkChecker = new NetworkChecker(this);
        utilityHelper = new SessionManager(this);


        firstNameSeparator = findViewById(R.id.firstName_line_separation);
        lastNameSeparator = findViewById(R.id.lastName_line_separation);
        emailSeparator = findViewById(R.id.email_line_separation);

        termsText = findViewById(R.id.terms_text);
        backLayout = findViewById(R.id.activity_edit_profile_LAY_back);
        privacyPolicyText = findViewById(R.id.privacy_policy);
        countryCodeText = findViewById(R.id.activity_signUp_TXT_country);
        mobileField = findViewById(R.id.activity_signUp_ET_mobile);
        firstNameField = findViewById(R.id.activity_signUp_firstName_field);
        lastNameField = findViewById(R.id.activity_signUp_lastName_field);
        emailField = findViewById(R.id.activity_signUp_email_field);
        submitButton = findViewById(R.id.activity_signUp_TXT_submit);

        // Prefills only non-null, non-empty intent values, which guards against missing keys.
        if (firstName != null && !firstName.equalsIgnoreCase("")) {
            firstNameField.setText(firstName);
        }

        if (lastName != null && !lastName.equalsIgnoreCase("")) {
            lastNameField.setText(lastName);
        }

        if (email != null && !email.equalsIgnoreCase("")) {
            emailField.setText(email);
        }

        // Locks the mobile field when the number came from the OTP flow, so it cannot be edited.
        // In the social flow phoneNumber stays "" and the field stays editable.
        if (phoneNumber != null && !phoneNumber.equalsIgnoreCase("")) {
            mobileField.setClickable(false);
            mobileField.setFocusable(false);
            mobileField.setText(phoneNumber);
        }

        // Locks the country code the same way, only when the OTP flow supplied it.
        if (countryCode != null && !countryCode.equalsIgnoreCase("")) {
            countryCodeText.setClickable(false);
            countryCodeText.setFocusable(false);
            countryCodeText.setText(countryCode);
        }

        // Focus listeners for the name and email fields
        firstNameField.setOnFocusChangeListener(new FirstNameFocusListener(this));

        // Each focus listener receives this activity rather than a single view.
        lastNameField.setOnFocusChangeListener(new LastNameFocusListener(this));

        emailField.setOnFocusChangeListener(new EmailFocusListener(this));

        // One listener instance handles all four clickable views, told apart by id in onClick.
        backLayout.setOnClickListener(this);
        termsText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    /**
     * @param editText is the object of edittext from which value is to be fetched.
     * @return A string from edit text after trimming spaces.
     */

    public final String getTrimmedText(EditText editText) {
        // Removes leading and trailing whitespace, so "  Ana " becomes "Ana" and a field holding
        // only spaces counts as empty.
        return editText.getText().toString().trim();
    }

}
