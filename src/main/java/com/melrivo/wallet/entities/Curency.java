/*
 * Gson-mapped currency balance with amount, country, currency code, transfer flag and timestamps;
 * only the nested Country and the currency string are exposed. It is a separate type from
 * Currency, which holds keyed strings.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class Curency {
    @SerializedName("amount")
    private Double amount;
    @SerializedName("country")
    private Country country;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("currency")
    private String currency;
    @SerializedName("id")
    private String id;
    @SerializedName("transferActive")
    private Boolean transferActive;
    @SerializedName("updatedAt")
    private String updatedAt;

    public final Country getCountry() {
        return country;
    }

    public final String getCurrency() {
        return currency;
    }
}
