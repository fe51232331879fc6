// Stand-in for Facebook Account Kit (com.facebook.android:account-kit-sdk; the service was shut down in 2020).
// The phone log-in screen: the user types a country code and a number. "Next" tells the app's
// server (its BASE_URL string: here the server stand-in) the number, as Account Kit's service links
// a number it has verified, makes it the current account and returns RESULT_OK with a login result
// holding the token the server gave for it. Back returns RESULT_CANCELED with a login result that
// reports "cancelled" (no token, no error).
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * No code is texted or asked for: the number goes straight to the app's own server. The
 * ACCOUNT_KIT_ACTIVITY_CONFIGURATION extra is never read, so email login and skins change nothing
 * here, unlike Account Kit, which follows them.
 */
public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    public enum ResponseType {
        CODE,
        TOKEN
    }

    private EditText countryCode, phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, new Result(null)));
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        countryCode = field(screen, android.R.id.text1, "Country code");
        phone = field(screen, android.R.id.text2, "Phone number");
        Button next = new Button(this);
        next.setId(android.R.id.button1);
        next.setText("Next");
        next.setOnClickListener(v -> verify(countryCode.getText().toString().trim(), phone.getText().toString().trim()));
        screen.addView(next);
        setContentView(screen);
    }

    private EditText field(LinearLayout screen, int id, String hint) {
        EditText field = new EditText(this);
        field.setId(id);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_PHONE);
        screen.addView(field);
        return field;
    }

    private void verify(String code, String number) {
        String url = getString(getResources().getIdentifier("BASE_URL", "string", getPackageName())) + "accountkit/verified";
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("country_code=" + URLEncoder.encode(code, "UTF-8") + "&phone_number="
                            + URLEncoder.encode(number, "UTF-8")).getBytes(StandardCharsets.UTF_8));
                }
                JSONObject reply = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                runOnUiThread(() -> {
                    if (!"1".equals(reply.optString("status"))) {
                        phone.setError(reply.optString("errors"));
                        return;
                    }
                    AccountKit.setCurrentAccount(new Account(new PhoneNumber(code, number)));
                    setResult(RESULT_OK, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY,
                            new Result(new AccessToken(reply.optString("token"), reply.optString("id")))));
                    finish();
                });
            } catch (Exception e) {
                runOnUiThread(() -> phone.setError(e.toString()));
            }
        }).start();
    }

    /** A verified number's token, or none when cancelled. */
    static final class Result implements AccountKitLoginResult {
        private final AccessToken token;

        Result(AccessToken token) {
            this.token = token;
        }

        @Override public AccessToken getAccessToken() { return token; }

        /**
         * Always null here, even when ResponseType.CODE was asked for; Account Kit hands back an
         * authorization code in that case instead of a token.
         */
        @Override public String getAuthorizationCode() { return null; }

        /**
         * Always null here: a failed request or a status other than "1" only marks the phone field
         * and keeps the screen open, whereas Account Kit reports the failure through this error.
         */
        @Override public AccountKitError getError() { return null; }

        @Override public boolean wasCancelled() { return token == null; }

        @Override public int describeContents() { return 0; }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(token == null ? null : token.getToken());
            dest.writeString(token == null ? null : token.getAccountId());
        }

        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override public Result createFromParcel(Parcel in) {
                String token = in.readString(), accountId = in.readString();
                return new Result(token == null ? null : new AccessToken(token, accountId));
            }

            @Override public Result[] newArray(int size) { return new Result[size]; }
        };
    }
}
