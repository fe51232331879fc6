// Stand-in for Google Play services location (com.google.android.gms:play-services-location), which can't run here.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8503;

    private LocationSettingsStatusCodes() {}
}
