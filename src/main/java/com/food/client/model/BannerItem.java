package com.food.client.model;

/** A restaurant's banner: its picture and the page it links to. */
public class BannerItem {
    public int status;
    public String id, url, position, imageUrl;
}
