/*
 * Gson-mapped entry of Activities.list: one activity with amount, type, status, read flag,
 * timestamps and nested Currency, Title, Subtitle and MetaData. Because the class is named List,
 * it shadows java.util.List inside this package, so sibling classes write the collection type
 * fully qualified.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class List {
    @SerializedName("account")
    private Account account;
    @SerializedName("amount")
    private Double amount;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("currency")
    private Currency currency;
    @SerializedName("icon")
    private String icon;
    @SerializedName("id")
    private String id;
    @SerializedName("metaData")
    private MetaData metaData;
    @SerializedName("read")
    private Boolean read;
    @SerializedName("status")
    private String status;
    @SerializedName("subtitle")
    private Subtitle subtitle;
    @SerializedName("title")
    private Title title;
    @SerializedName("type")
    private String type;
    @SerializedName("updatedAt")
    private String updatedAt;

    public final Double getAmount() {
        return amount;
    }

    /**
     * createdAt stays a raw string, so callers do any date parsing or ordering themselves.
     */
    public final String getCreatedAt() {
        return createdAt;
    }

    public final Currency getCurrency() {
        return currency;
    }

    public final String getId() {
        return id;
    }

    public final MetaData getMetaData() {
        return metaData;
    }

    /**
     * Boxed Boolean that is null when the read key is absent; comparing it with Boolean.TRUE
     * avoids an unboxing NullPointerException.
     */
    public final Boolean getRead() {
        return read;
    }

    public final Title getTitle() {
        return title;
    }

    public final String getType() {
        return type;
    }
}
