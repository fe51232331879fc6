package app.food.client.models;

import java.util.ArrayList;

/**
 * A food of a store's menu as the food lists show it (and hand on, as JSON, to the add screens).
 */
public class CartFoodItem {
    public String foodId, foodName, price, available, unitCode, unitName, offer, offerPercent,
            description, image, more, maxAddons, minAddons, quantity, totalPrice;
    public int quantityPerUnit, maxQuantity;
    public ArrayList<String> galleryImages = new ArrayList<>();

    /** The quantity of a cart line (the dark store's details page reads it under this name). */
    public String getMyCartFoodQty() {
        return quantity;
    }
}
