/*
 * Gson-mapped countdown split into days, hours, minutes and secondes, the last read from the key
 * spelled exactly that way; no accessors.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class RemainingTime {
    @SerializedName("days")
    private Integer days;
    @SerializedName("hours")
    private Integer hours;
    @SerializedName("minutes")
    private Integer minutes;
    @SerializedName("secondes")
    private Integer secondes;
}
