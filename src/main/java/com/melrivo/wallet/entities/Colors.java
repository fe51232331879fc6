/*
 * Gson-mapped colour set, reached through OffersR.getColors. Only primary and tertiary1 have
 * getters; id, secondary and tertiary2 are mapped but have no accessor.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class Colors {
    @SerializedName("id")
    private String id;
    @SerializedName("primary")
    private String primary;
    @SerializedName("secondary")
    private String secondary;
    @SerializedName("tertiary1")
    private String tertiary1;
    @SerializedName("tertiary2")
    private String tertiary2;

    public final String getPrimary() {
        return primary;
    }

    public final String getTertiary1() {
        return tertiary1;
    }
}
