package com.food.client.offers.model;

import com.google.gson.annotations.SerializedName;

/** A store's main offer as the menu reply gives it. */
public class Offer {
    @SerializedName("_id")
    public String id;
    public String title;
}
