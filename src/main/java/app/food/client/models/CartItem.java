package app.food.client.models;

/**
 * One line of the local cart (table mycart_info). As CartManager.getCartItem reads it: id is the
 * food's id, itemType "1" for a configured product's line (priced at customPrice a unit) else
 * "0" (priced at price less discount percent).
 */
public class CartItem {
    public String id, itemType, discount, customPrice;
    public String foodId, foodName, instruction, quantity, unitCode, unitName, price, totalPrice,
            addonsJson, basePacksJson;
    public int maxQuantity, quantityPerUnit;
}
