package com.lantevex.yassirfoodclient.ui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A dark-store product as the categories reply gives it (within its category); the product details
 * page shows it (held by DarkStoreActivity.sessionHolder). Prices are decimal strings, the discount
 * a percentage; hasDiscount is "yes" for a discounted product.
 */
public class DarkStoreProduct implements Serializable {
    @SerializedName("_id")
    public String id;
    public String name;
    public String price;
    @SerializedName("has_discount")
    public String hasDiscount;
    @SerializedName("discount_percentage")
    public String discountPercentage;
    @SerializedName("measure_unit")
    public MeasureUnit measureUnit;
    @SerializedName("measure_value")
    public String measureValue;
    @SerializedName("cover_image")
    public String coverImage;
    public ArrayList<String> images = new ArrayList<>();

    /** The unit the measure value counts in, named per language. */
    public static class MeasureUnit implements Serializable {
        public String en, fr, ar;

        /** The unit's name in the locale's language, English when it has none in that one. */
        public String format(Locale locale) {
            String name = "fr".equals(locale.getLanguage()) ? fr : "ar".equals(locale.getLanguage()) ? ar : en;
            return name != null ? name : en;
        }
    }
}
