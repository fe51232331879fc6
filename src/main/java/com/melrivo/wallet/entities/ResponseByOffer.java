/*
 * Gson-mapped response tied to one offer. It holds an account, activation and end dates, the
 * usable country, zone and hours, a nested OffersR and a balanceAmount. Only balanceAmount and id
 * have getters; the remaining fields are mapped by Gson without accessors.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class ResponseByOffer {
    @SerializedName("account")
    private Account account;
    @SerializedName("activationDate")
    private String activationDate;
    @SerializedName("advantageCurrency")
    private String advantageCurrency;
    @SerializedName("balanceAmount")
    private Double balanceAmount;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("duration")
    private Integer duration;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("id")
    private String id;
    @SerializedName("isActivated")
    private Boolean isActivated;
    /**
     * Primitive boolean, so an absent isClickable key reads as false and never as null.
     */
    @SerializedName("isClickable")
    private boolean isClickable;
    @SerializedName("offer")
    private OffersR offer;
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("usableCountry")
    private String usableCountry;
    @SerializedName("usableHoursFrom")
    private String usableHoursFrom;
    @SerializedName("usableHoursTo")
    private String usableHoursTo;
    /**
     * UsableZone is a separate nested type, decoded from the usableZone object in the payload.
     */
    @SerializedName("usableZone")
    private UsableZone usableZone;

    public final Double getBalanceAmount() {
        return balanceAmount;
    }

    public final String getId() {
        return id;
    }
}
