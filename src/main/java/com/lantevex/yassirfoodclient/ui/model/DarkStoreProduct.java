package com.lantevex.yassirfoodclient.ui.model;

/** A dark-store product the product details page shows (held by DarkStoreActivity.sessionHolder). */
public class DarkStoreProduct {
    public String id;
}
