/*
 * Holds a settings record that Gson fills from JSON. Each field is bound by @SerializedName to a
 * key that must match the payload's spelling and case exactly. Every field is a wrapper or
 * reference type, so a key missing from the JSON leaves null rather than zero or false. Getters
 * exist only for the top-up and transfer bounds, the two preset value lists and a few Boolean
 * flags. There are no setters, so callers only read the object after parsing.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("ALL")
public final class Settings {

    @SerializedName("id")
    private String id;
    @SerializedName("country")
    private Country country;
    /**
     * This JSON key starts with a capital T, unlike most keys here, so a payload spelled
     * "transDailyLimit" would leave the field null.
     */
    @SerializedName("TransDailyLimit")
    private Integer transDailyLimit;
    @SerializedName("TransDailyAmountLimit")
    private Integer transDailyAmountLimit;
    @SerializedName("topUpMin")
    private Double topUpMin;
    @SerializedName("topUpMax")
    private Double topUpMax;
    /**
     * Gson leaves this list null, not empty, when "transferValues" is absent, and topUpValues
     * behaves the same way.
     */
    @SerializedName("transferValues")
    private List<Double> transferValues = null;
    @SerializedName("topUpValues")
    private List<Double> topUpValues = null;
    @SerializedName("isLoyaltyActive")
    private Boolean isLoyaltyActive;
    @SerializedName("minLoyaltyAmount")
    private Integer minLoyaltyAmount;
    @SerializedName("isWalletActive")
    private Boolean isWalletActive;
    @SerializedName("isTransActive")
    private Boolean isTransActive;
    @SerializedName("isAutoTopUpActive")
    private Boolean isAutoTopUpActive;
    @SerializedName("autoTopUpAmount")
    private Integer autoTopUpAmount;
    @SerializedName("autoTopUpThreshold")
    private Integer autoTopUpThreshold;
    @SerializedName("isEpaymentActive")
    private Boolean isEpaymentActive;
    @SerializedName("totalTries")
    private Integer totalTries;
    @SerializedName("isVoucherActive")
    private Boolean isVoucherActive;
    @SerializedName("isTransferFeesActive")
    private Boolean isTransferFeesActive;
    @SerializedName("transferMin")
    private Double transferMin;
    @SerializedName("transferMax")
    private Double transferMax;
    @SerializedName("isTransLimit")
    private Boolean isTransLimit;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("updatedAt")
    private String updatedAt;



    /**
     * A caller that unboxes this Boolean in a condition gets a NullPointerException when
     * "isTransActive" was missing from the JSON.
     */
    public final Boolean getIsTransActive() {
        return isTransActive;
    }



    public final Boolean getVoucherActive() {
        return isVoucherActive;
    }


    public final Double getTopUpMin() {
        return topUpMin;
    }



    public final Double getTopUpMax() {
        return topUpMax;
    }


    public final List<Double> getTopUpValues() {
        return topUpValues;
    }


    public final List<Double> getTransferValues() {
        return transferValues;
    }



    public final Boolean getEpaymentActive() {
        return isEpaymentActive;
    }



    public final Double getTransferMin() {
        return transferMin;
    }



    public final Double getTransferMax() {
        return transferMax;
    }



}
