// Stand-in for Google Play services SafetyNet (com.google.android.gms:play-services-safetynet), not
// served outside Google's repository and not able to run without Play services. Only the members
// the app calls: the reCAPTCHA client.
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {
    private SafetyNet() {}

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
