// Stand-in for Facebook Account Kit (com.facebook.android:account-kit-sdk; the service was shut down in 2020).
// With the service gone no phone number can be verified: the screen closes at once with
// RESULT_CANCELED and a login result that reports "cancelled" (no token, no error).
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    public enum ResponseType {
        CODE,
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, new Cancelled()));
        finish();
    }

    static final class Cancelled implements AccountKitLoginResult {
        @Override public AccessToken getAccessToken() { return null; }

        @Override public String getAuthorizationCode() { return null; }

        @Override public AccountKitError getError() { return null; }

        @Override public boolean wasCancelled() { return true; }

        @Override public int describeContents() { return 0; }

        @Override public void writeToParcel(Parcel dest, int flags) {}

        public static final Creator<Cancelled> CREATOR = new Creator<Cancelled>() {
            @Override public Cancelled createFromParcel(Parcel in) { return new Cancelled(); }

            @Override public Cancelled[] newArray(int size) { return new Cancelled[size]; }
        };
    }
}
