// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which can't run here: there is no Google account on this machine, so the sign-in screen asks for one (silent sign-in answers SIGN_IN_REQUIRED).
// A signed-in Google account: the one typed on the sign-in screen.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
    private final String id, idToken, email, givenName, familyName;
    private final Uri photoUrl;

    public GoogleSignInAccount(String id, String idToken, String email, String givenName, String familyName, Uri photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.photoUrl = photoUrl;
    }

    public String getId() { return id; }

    public String getIdToken() { return idToken; }

    public String getEmail() { return email; }

    public String getGivenName() { return givenName; }

    public String getFamilyName() { return familyName; }

    public Uri getPhotoUrl() { return photoUrl; }
}
