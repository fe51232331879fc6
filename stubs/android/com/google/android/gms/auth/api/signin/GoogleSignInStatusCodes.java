// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which can't run here: there is no Google account on this machine, so the sign-in screen asks for one (silent sign-in answers SIGN_IN_REQUIRED).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class GoogleSignInStatusCodes extends CommonStatusCodes {
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {}
}
