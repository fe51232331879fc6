/*
 * Holds three Gson-bound strings under the JSON keys "fr", "en" and "ar", the same shape as
 * Subtitle; a missing key leaves its getter returning null.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public final class Title {

    @SerializedName("fr")
    private String fr;
    @SerializedName("en")
    private String en;
    @SerializedName("ar")
    private String ar;

    public final String getFr() {
        return fr;
    }

    public final String getEn() {
        return en;
    }

    public final String getAr() {
        return ar;
    }


}
