/*
 * Gson-mapped ar, en and fr strings nested in MetaData, declared without accessors.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class OfferName {
    @SerializedName("ar")
    private String ar;
    @SerializedName("en")
    private String en;
    @SerializedName("fr")
    private String fr;
}
