/*
 * Lets a signed-in user change their password. It collects the old, new and confirmation entries,
 * checks them in a fixed order and posts them to the change-password endpoint. onCreate must run
 * first: it wires the back and submit views and builds the session and network helpers that
 * onClick later reads. The server reply goes to an ApiResponseListener built with this activity.
 * showErrorDialog shows a dialog that can only be closed with OK, and isValidPassword holds the
 * strength rule applied to both the new and confirm entries.
 */
package com.lantevex.yassirfoodclient.activities.account;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.callbacks.account.ApiResponseListener;
import app.callbacks.account.BackClickListener;
import app.callbacks.account.DialogOkListener;
import app.food.client.utils.AppUtils;
import app.food.client.base.BaseActivity2;
import app.food.client.session.SessionManager;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.textview.CustomEdittext;

import java.util.HashMap;

public class ChangePasswordActvity extends BaseActivity2 implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    public RelativeLayout backLayout;
    public CustomEdittext newPasswordField;
    public CustomEdittext confirmPasswordField;
    public CustomEdittext oldPasswordField;
    public RelativeLayout submitLayout;
    public NetworkChecker networkChecker;
    public LoadingDialog progressDialog;
    public ApiRequest apiRequest;
    public SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // The decor view is set up right after the layout is inflated, before any views are looked
        // up.
        AppUtils.setupDecorView(getWindow().getDecorView(), ChangePasswordActvity.this);
        backLayout = findViewById(R.id.activity_change_password_LAY_back);
        backLayout.setOnClickListener(new BackClickListener((ChangePasswordActvity.this)));

        // onClick reads the user id from this session, so a submit depends on onCreate having run.
        session = new SessionManager(this);
        networkChecker = new NetworkChecker(this);

        newPasswordField = findViewById(R.id.activity_change_password_ET_new_password);
        confirmPasswordField = findViewById(R.id.activity_change_password_ET_confirm_password);
        oldPasswordField = findViewById(R.id.activity_change_password_ET_old_password);

        submitLayout = findViewById(R.id.activity_change_password_LAY_submit);
        submitLayout.setOnClickListener(this);
    }

    /*
     * Validates the password fields and sends the change request
     * */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.activity_change_password_LAY_submit:
                // Checks stop at the first failure, so only one message shows and focus moves to
                // that field; for example, a blank old password with a too-short new one reports
                // only the old password.
                if (getTrimmedText(oldPasswordField).length() == 0)
                {
                    oldPasswordField.requestFocus();
                    AppUtils.showMessage(this, getResources().getString(R.string.error_enter_old_password));
                }
                else if (getTrimmedText(newPasswordField).length() == 0)
                {
                    newPasswordField.requestFocus();
                    AppUtils.showMessage(this, getResources().getString(R.string.error_enter_new_password));
                }
                else if (!isValidPassword(getTrimmedText(newPasswordField)))
                {
                    // The strength rule runs on the trimmed text, so surrounding spaces neither
                    // add to the length nor count as characters.
                    newPasswordField.requestFocus();
                    AppUtils.showMessage(this, getResources().getString(R.string.error_enter_new_password_type));
                }
                else if (getTrimmedText(confirmPasswordField).length() == 0)
                {
                    confirmPasswordField.requestFocus();
                    AppUtils.showMessage(this, getResources().getString(R.string.error_confirm_password));
                }
                else if (!isValidPassword(getTrimmedText(confirmPasswordField)))
                {
                    confirmPasswordField.requestFocus();
                    AppUtils.showMessage(this, getResources().getString(R.string.error_enter_new_password_type));
                }
                else if (!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString()))
                {
                    // The comparison above uses the raw, untrimmed text, so a trailing space in
                    // only one field counts as a mismatch. On a mismatch both new entries are
                    // cleared and the user starts again from the new-password field.
                    confirmPasswordField.setText("");
                    newPasswordField.setText("");
                    newPasswordField.requestFocus();
                    AppUtils.showMessage(this, getResources().getString(R.string.error_password_match));
                }
                else {
                    // A request is built only while connected; otherwise just the no-internet
                    // message is shown.
                    if (networkChecker.isConnected())
                    {
                        // A fresh LoadingDialog is created for each submit and shown if it is not
                        // already showing.
                        if (!(progressDialog = new LoadingDialog(this)).isShowing())
                            progressDialog.show();

                        HashMap<String, String> params = new HashMap<>();
                        params.put("user_id", session.getUser().getUserId());
                        params.put("current_pass", getTrimmedText(oldPasswordField));
                        // The confirm field equals the new field by this point. It is sent
                        // trimmed, as sign-in sends it, and the checks above ran on the trimmed
                        // text.
                        params.put("new_pass", getTrimmedText(confirmPasswordField));

                        apiRequest = new ApiRequest(this);
                        // The endpoint is the BASE_URL string resource followed by
                        // CHANGE_PASSWORD_URL, posted with user_id, current_pass and new_pass.
                        apiRequest.sendRequest(getString(R.string.BASE_URL) + getString(R.string.CHANGE_PASSWORD_URL), Request.Method.POST, params, new ApiResponseListener(ChangePasswordActvity.this));
                    }
                    else {
                        AppUtils.showMessage(this, getResources().getString(R.string.toast_nointernet));
                    }

                }
                break;
        }
    }

    /**
     * Trimming makes a field holding only spaces count as empty in the length checks.
     */
    public final String getTrimmedText(EditText field) {
        return field.getText().toString().trim();
    }

    /**
     * Static, so callers pass the activity explicitly. A missing string or colour resource throws
     * NotFoundException, which is printed, and then no dialog appears.
     */
    public static void showErrorDialog(ChangePasswordActvity activity, String errorMessage) {
        try {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.content(errorMessage);
            builder.positiveText(activity.getResources().getString(R.string.dialog_ok));
            builder.positiveColor(activity.getResources().getColor(R.color.colorAccent));
            builder.onPositive(new DialogOkListener(activity));
            // Back-press and outside-touch dismissal are both off, so the dialog closes only
            // through OK, which runs DialogOkListener.
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isValidPassword(String password) {
        // The length must be between 6 and 12 inclusive, and the password needs at least one
        // lowercase letter, one digit and one uppercase letter. For example, "abc123" fails for
        // lacking an uppercase letter, "Abc12" fails on length, and "Abc123" passes.
        if (password.length() >= 6 && password.length() <= 12) {
            // matches() must cover the whole string, so each pattern wraps its character class in
            // ".*" to find it anywhere.
            if (!password.matches("(.*[a-z].*)")) {
                return false;
            } else if (!password.matches("(.*[0-9].*)")) {
                return false;
            } else {
                return password.matches("(.*[A-Z].*)");
            }
        } else {
            return false;
        }
    }
}
