/*
 * Gson-mapped button message with one string under each of the ar, en and fr keys; a getter
 * returns null when its key was absent.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class BtnMessage {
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
