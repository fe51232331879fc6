/*
 * Gson-mapped offer, nested in both DetailForfait and ResponseByOffer. It carries pricing, a
 * duration and validity windows, buy and use limits by country, zone, hours, age and sex, and
 * nested display objects. Getters expose the display side (Button, Colors, Description,
 * DisplayAdvantages, Name, Subtitle), along with id, currency, duration and both prices. The limit
 * fields are mapped by Gson but have no accessors here.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class OffersR {
    /**
     * activatedCount and purchasedCount are declared as strings, not numbers, so any arithmetic on
     * them needs parsing first.
     */
    @SerializedName("activatedCount")
    private String activatedCount;
    /**
     * Declared Object, unlike the String advantageCurrency in DetailForfait and ResponseByOffer,
     * so Gson may store a string, number, map or null here.
     */
    @SerializedName("advantageCurrency")
    private Object advantageCurrency;
    @SerializedName("ageFrom")
    private Integer ageFrom;
    @SerializedName("ageTo")
    private Integer ageTo;
    @SerializedName("allTimeActive")
    private Boolean allTimeActive;
    @SerializedName("button")
    private Button button;
    @SerializedName("buyableCountry")
    private String buyableCountry;
    /**
     * The buy and use hour bounds stay raw strings; nothing in this class parses them or compares
     * them with the clock.
     */
    @SerializedName("buyableHoursFrom")
    private String buyableHoursFrom;
    @SerializedName("buyableHoursTo")
    private String buyableHoursTo;
    @SerializedName("buyableZoneId")
    private String buyableZoneId;
    @SerializedName("colors")
    private Colors colors;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("countryId")
    private String countryId;
    @SerializedName("countryName")
    private String countryName;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("currency")
    private String currency;
    @SerializedName("description")
    private Description description;
    @SerializedName("displayAdvantages")
    private DisplayAdvantages displayAdvantages;
    @SerializedName("duration")
    private Integer duration;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("fidelityBadges")
    private FidelityBadges fidelityBadges;
    @SerializedName("id")
    private String id;
    @SerializedName("isActivated")
    private Boolean isActivated;
    @SerializedName("maxUse")
    private Integer maxUse;
    @SerializedName("maxUsePerUser")
    private Integer maxUsePerUser;
    @SerializedName("name")
    private Name name;
    /**
     * offerPrice and price are separate boxed Doubles, each null when its key is missing, so
     * callers must null-check before unboxing either one.
     */
    @SerializedName("offerPrice")
    private Double offerPrice;
    @SerializedName("price")
    private Double price;
    @SerializedName("purchasedCount")
    private String purchasedCount;
    @SerializedName("rank")
    private Integer rank;
    @SerializedName("regionId")
    private String regionId;
    @SerializedName("regionName")
    private String regionName;
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("subtitle")
    private Subtitle subtitle;
    @SerializedName("symbol")
    private String symbol;
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("usableCountry")
    private String usableCountry;
    @SerializedName("usableHoursFrom")
    private String usableHoursFrom;
    @SerializedName("usableHoursTo")
    private String usableHoursTo;
    @SerializedName("usableZoneId")
    private String usableZoneId;
    /**
     * These lists default to null rather than empty, so iterating one without a null check throws
     * NullPointerException when its key was absent.
     */
    @SerializedName("images")
    private java.util.List<Object> images = null;
    @SerializedName("sex")
    private java.util.List<String> sex = null;
    @SerializedName("services")
    private java.util.List<String> services = null;
    @SerializedName("coordinates")
    private java.util.List<Object> coordinates = null;

    public final Button getButton() {
        return button;
    }

    public final Colors getColors() {
        return colors;
    }

    public final String getCurrency() {
        return currency;
    }

    public final Description getDescription() {
        return description;
    }


    public final DisplayAdvantages getDisplayAdvantages() {
        return displayAdvantages;
    }

    /**
     * Boxed Integer that is null when absent; unboxing it into an int without a check throws.
     */
    public final Integer getDuration() {
        return duration;
    }

    public final String getId() {
        return id;
    }

    public final Name getName() {
        return name;
    }

    public final Double getOfferPrice() {
        return offerPrice;
    }

    public final Double getPrice() {
        return price;
    }

    public final Subtitle getSubtitle() {
        return subtitle;
    }


}
