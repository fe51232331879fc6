/*
 * Gson-mapped description with one string each under ar, en and fr, returned by
 * OffersR.getDescription; an absent key gives null.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class Description {
    @SerializedName("ar")
    private String ar;
    @SerializedName("en")
    private String en;
    @SerializedName("fr")
    private String fr;

    public final String getAr() {
        return ar;
    }

    public final String getEn() {
        return en;
    }

    public final String getFr() {
        return fr;
    }
}
