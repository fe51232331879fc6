/*
 * Gson-mapped record that pairs an Account with an OffersR offer, plus activation and end dates,
 * amount, percentage, a RemainingTime and usage lists. Only amount, endDate and the offer are
 * exposed. The offer is the way in to its name, colours, button and advantages.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class DetailForfait {
    @SerializedName("account")
    private Account account;
    @SerializedName("activationDate")
    private String activationDate;
    @SerializedName("advantageCurrency")
    private String advantageCurrency;
    @SerializedName("amount")
    private Double amount;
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
     * Primitive boolean, unlike the boxed flags around it, so a missing isClickable key reads as
     * false rather than null.
     */
    @SerializedName("isClickable")
    private boolean isClickable;
    @SerializedName("offer")
    private OffersR offer;
    @SerializedName("percentage")
    private Double percentage;
    @SerializedName("remainingTime")
    private RemainingTime remainingTime;
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("usableHoursFrom")
    private String usableHoursFrom;
    @SerializedName("usableHoursTo")
    private String usableHoursTo;
    /**
     * These lists start as null, so an absent key leaves them null rather than empty. advantages,
     * consumptions and progressConsumptions hold raw Object elements exactly as Gson decodes them
     * (maps, strings or numbers).
     */
    @SerializedName("advantages")
    private java.util.List<Object> advantages = null;
    @SerializedName("keywords")
    private java.util.List<String> keywords = null;
    @SerializedName("consumptions")
    private java.util.List<Object> consumptions = null;
    @SerializedName("progressConsumptions")
    private java.util.List<Object> progressConsumptions = null;

    public final Double getAmount() {
        return amount;
    }

    /**
     * Returns the raw string from the payload; no date parsing happens in this class.
     */
    public final String getEndDate() {
        return endDate;
    }

    public final OffersR getOffer() {
        return offer;
    }
}
