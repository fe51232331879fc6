// Stand-in for Facebook Account Kit (com.facebook.android:account-kit-sdk; the service was shut down in 2020).
// The result AccountKitActivity returns under RESULT_KEY.
package com.facebook.accountkit;

import android.os.Parcelable;

public interface AccountKitLoginResult extends Parcelable {
    String RESULT_KEY = "account_kit_log_in_result";

    AccessToken getAccessToken();

    String getAuthorizationCode();

    AccountKitError getError();

    boolean wasCancelled();
}
