/*
 * Gson-mapped balance whose amount, currency and nested Country are read back; amount and currency
 * also have setters, so an instance can be filled in and serialized.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class Balance {
    @SerializedName("amount")
    private Double amount;
    @SerializedName("balanceId")
    private String balanceId;
    @SerializedName("country")
    private Country country;
    @SerializedName("currency")
    private String currency;
    @SerializedName("transferActive")
    private Boolean transferActive;

    public final Double getAmount() {
        return amount;
    }

    public final Country getCountry() {
        return country;
    }

    public final String getCurrency() {
        return currency;
    }

    /**
     * Boxed Double, so null is accepted here, and by Gson's default it is left out when the object
     * is serialized.
     */
    public final void setAmount(Double amount) {
        this.amount = amount;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }
}
