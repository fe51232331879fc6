// Stand-in for Google Play services location (com.google.android.gms:play-services-location), which can't run here.
// The settings check asks the device's own LocationManager: the requests are met (SUCCESS) when
// the provider they need is on (GPS for high accuracy, else GPS or network); otherwise
// SETTINGS_CHANGE_UNAVAILABLE, since there is no Play services dialog here to switch it on.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public final class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API");

    @Deprecated
    public static final SettingsApi SettingsApi = (client, request) -> {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean needsGps = false;
        for (LocationRequest r : request.getRequests()) needsGps |= r.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY;
        boolean met = needsGps ? gps : (gps || network);
        int code = met ? CommonStatusCodes.SUCCESS : LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE;
        return PendingResults.immediatePendingResult(new LocationSettingsResult(new Status(code)));
    };

    private LocationServices() {}
}
