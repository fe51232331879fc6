/*
 * Gson-mapped sender balance with a nested Account and Country, an amount, a currency and
 * timestamps; it declares no accessors, so its values move through Gson's field mapping.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class GetSenderBalance {
    @SerializedName("account")
    private Account account;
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
    @SerializedName("updatedAt")
    private String updatedAt;
}
