/*
 * Gson-mapped country record that is nested in Balance, Curency and GetSenderBalance. The getters
 * expose code, flag, name and both symbols. The setters let a caller set countryCode, filter and
 * type on an instance, and by Gson's default any key still left null is dropped when the instance
 * is serialized.
 */
package com.melrivo.wallet.entities;

import com.google.gson.annotations.SerializedName;

public final class Country {
    @SerializedName("code")
    private String code;
    @SerializedName("country")
    private String country;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("currency")
    private String currency;
    @SerializedName("filter")
    private String filter;
    @SerializedName("flag")
    private String flag;
    @SerializedName("id")
    private String id;
    @SerializedName("isActivated")
    private Boolean isActivated;
    @SerializedName("name")
    private String name;
    @SerializedName("symbol")
    private String symbol;
    @SerializedName("symbolAr")
    private String symbolAr;
    @SerializedName("type")
    private String type;
    @SerializedName("updatedAt")
    private String updatedAt;

    public final String getCode() {
        return code;
    }



    public final String getFlag() {
        return flag;
    }

    public final String getName() {
        return name;
    }

    public final String getSymbol() {
        return symbol;
    }

    public final String getSymbolAr() {
        return symbolAr;
    }

    /**
     * countryCode can be written here but has no getter, unlike code, which can only be read.
     */
    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Takes no argument and always stores the fixed value active, overwriting any earlier filter,
     * so this class offers no way to clear or change the filter.
     */
    public final void setFilter() {
        this.filter = "active";
    }

    public final void setType(String type) {
        this.type = type;
    }


}
