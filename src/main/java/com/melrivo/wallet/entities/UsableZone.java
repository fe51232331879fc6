/*
 * Holds a Country and a display name filled by Gson, with no accessors.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public final class UsableZone {

    @SerializedName("country")
    private Country country;
    @SerializedName("displayName")
    private String displayName;


}
