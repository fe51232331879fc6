// Stand-in for Google Play services SafetyNet (com.google.android.gms:play-services-safetynet), not
// served outside Google's repository and not able to run without Play services. Only the members
// the app calls: the API a GoogleApiClient is built with, and the reCAPTCHA client.
package com.google.android.gms.safetynet;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class SafetyNet {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("SafetyNet.API");

    private SafetyNet() {}

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
