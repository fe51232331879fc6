/*
 * Model filled through setters only: amount, country, currency, receiver full name, receiver phone
 * and a nested Localisation. Gson writes each field under its @SerializedName key. Because there
 * are no getters, the values leave the object through serialization rather than through Java
 * accessors.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class RecieverPhone {
    @SerializedName("amount")
    private Double amount;
    @SerializedName("country")
    private String country;
    @SerializedName("currency")
    private String currency;
    /**
     * Nested object that Gson writes as its own lat and lng object; if it is left unset, the key
     * is dropped under Gson's default null handling.
     */
    @SerializedName("localisation")
    private Localisation localisation;
    @SerializedName("receiverFullName")
    private String receiverFullName;
    @SerializedName("receiverPhone")
    private String receiverPhone;

    public final void setAmount(Double amount) {
        this.amount = amount;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setLocalisation(Localisation localisation) {
        this.localisation = localisation;
    }

    public final void setReceiverFullName(String receiverFullName) {
        this.receiverFullName = receiverFullName;
    }

    public final void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }
}
