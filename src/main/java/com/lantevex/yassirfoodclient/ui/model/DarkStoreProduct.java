package com.lantevex.yassirfoodclient.ui.model;

import java.util.List;

/**
 * A dark store's product as its list gives it; the product picked last is held by the dark
 * store's screen for the details page.
 */
public class DarkStoreProduct {
    public String id, price, hasDiscount, discountPercentage, measureValue, coverImage;
    public List<String> images;
}
