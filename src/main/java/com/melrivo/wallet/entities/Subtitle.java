/*
 * Holds three strings that Gson reads from the JSON keys "fr", "en" and "ar"; a key absent from
 * the payload makes its getter return null.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public final class Subtitle {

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
