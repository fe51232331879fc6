// Stand-in for Facebook Account Kit (com.facebook.android:account-kit-sdk; the service was shut down in 2020).
// An Account Kit access token, issued for the number AccountKitActivity verified.
package com.facebook.accountkit;

public final class AccessToken {
    private final String token;
    private final String accountId;

    public AccessToken(String token, String accountId) {
        this.token = token;
        this.accountId = accountId;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }
}
