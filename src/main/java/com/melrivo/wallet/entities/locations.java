/*
 * Pairs an offerId with a string-to-string localisation map; Gson fills both public fields.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

@SuppressWarnings("ALL")
public final class locations {

    @SerializedName("offerId")
    public String offerId;
    @SerializedName("localisation")
    public Map<String, String> localisation;

}
