package app.food.client.models;

/**
 * The restaurant of the local cart (table restuarant_info).
 */
public class CartRestaurant {
    public String id, name, imageUrl, deliveryTime, discountId, currency;
}
