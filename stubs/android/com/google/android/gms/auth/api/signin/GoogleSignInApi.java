// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which can't run here: there is no Google account on this machine, so the sign-in screen asks for one (silent sign-in answers SIGN_IN_REQUIRED).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.Locale;

public interface GoogleSignInApi {
    Intent getSignInIntent(GoogleApiClient client);

    OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);

    PendingResult<Status> revokeAccess(GoogleApiClient client);

    /** The only implementation here: the account is the one typed on the sign-in screen. */
    final class TypedAccount implements GoogleSignInApi {
        @Override public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(client.getContext(), SignInHubActivity.class);
        }

        @Override public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
            return PendingResults.immediatePendingResult(
                    new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }

        /**
         * The account typed on the sign-in screen, signed in; its id is derived from the e-mail, so
         * one e-mail is always one account. Without one (Cancel, back) the result is "cancelled".
         */
        @Override public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String email = data == null ? null : data.getStringExtra("email");
            if (email == null) return new GoogleSignInResult(null, new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
            String[] name = data.getStringExtra("name").split(" ", 2);
            String id = Long.toString(email.toLowerCase(Locale.ROOT).hashCode() & 0xffffffffL);
            return new GoogleSignInResult(new GoogleSignInAccount(id, null, email, name[0], name.length > 1 ? name[1] : "", null),
                    new Status(CommonStatusCodes.SUCCESS));
        }

        @Override public PendingResult<Status> revokeAccess(GoogleApiClient client) {
            return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
        }
    }
}
