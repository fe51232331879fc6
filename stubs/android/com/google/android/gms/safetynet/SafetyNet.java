// Stand-in for Google Play services SafetyNet (com.google.android.gms:play-services-safetynet),
// which can't run here: the API a GoogleApiClient is built with.
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.Api;

public final class SafetyNet {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("SafetyNet.API");

    private SafetyNet() {}
}
