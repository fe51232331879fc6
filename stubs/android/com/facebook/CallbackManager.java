// Stand-in for the Facebook SDK login (com.facebook.android:facebook-login / facebook-core), which can't run here (no Facebook app or network): the login screen asks for the account's user id and logs it in; Cancel or back ends cancelled.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {}

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
