/*
 * Gson-mapped list of raw Object badges plus a displayType string, declared without accessors.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class FidelityBadges {
    @SerializedName("badges")
    private java.util.List<Object> badges;
    @SerializedName("displayType")
    private String displayType;
}
