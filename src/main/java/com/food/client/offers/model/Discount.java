package com.food.client.offers.model;

import com.google.gson.annotations.SerializedName;

/** A discount running on a store. */
public class Discount {
    @SerializedName("_id")
    private String id;
    private String title;

    public String getId() { return id; }
    public String getTitle() { return title; }
}
