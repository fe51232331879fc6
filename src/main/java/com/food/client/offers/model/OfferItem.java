package com.food.client.offers.model;

import com.google.gson.annotations.SerializedName;

/** One entry of a store's offers list. */
public class OfferItem {
    @SerializedName("_id")
    public String id;
    public String title;
}
