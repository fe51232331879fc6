// Stand-in for the Facebook SDK login (com.facebook.android:facebook-login / facebook-core), which can't run here (no Facebook app or network): the login screen asks for the account's user id and logs it in; Cancel or back ends cancelled.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
