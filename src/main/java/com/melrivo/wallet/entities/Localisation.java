/*
 * Coordinate pair with setters only: callers set lat and lng, and the values leave through Gson's
 * field mapping, as when it is passed to RecieverPhone.setLocalisation.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class Localisation {
    @SerializedName("lat")
    private Double lat;
    @SerializedName("lng")
    private Double lng;

    public final void setLat(Double lat) {
        this.lat = lat;
    }

    public final void setLng(Double lng) {
        this.lng = lng;
    }
}
