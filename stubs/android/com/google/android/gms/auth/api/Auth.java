// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which can't run here: there is no Google account on this machine, so the sign-in screen asks for one (silent sign-in answers SIGN_IN_REQUIRED).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi.TypedAccount();

    private Auth() {}
}
