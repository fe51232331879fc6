package app.food.client.models;

/**
 * One line of the local cart (table mycart_info).
 */
public class CartItem {
    public String foodId, foodName, instruction, quantity, unitCode, unitName, price, totalPrice,
            addonsJson, basePacksJson;
    public int maxQuantity, quantityPerUnit;
}
