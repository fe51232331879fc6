// Stand-in for the Facebook SDK login (com.facebook.android:facebook-login / facebook-core), which can't run here (no Facebook app or network): the login screen asks for the account's user id and logs it in; Cancel or back ends cancelled.
// A Facebook access token: the stand-in issues one for the user id typed on the login screen.
package com.facebook;

public final class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
