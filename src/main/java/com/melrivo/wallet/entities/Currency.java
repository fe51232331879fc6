/*
 * Gson-mapped object of three strings under ar, en and fr; only fr is readable, reached via
 * List.getCurrency.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class Currency {
    @SerializedName("ar")
    private String ar;
    @SerializedName("en")
    private String en;
    @SerializedName("fr")
    private String fr;

    public final String getFr() {
        return fr;
    }
}
