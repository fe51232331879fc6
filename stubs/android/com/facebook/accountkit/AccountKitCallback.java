// Stand-in for Facebook Account Kit (com.facebook.android:account-kit-sdk; the service was shut down in 2020).
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {
    void onSuccess(RESULT result);
}
