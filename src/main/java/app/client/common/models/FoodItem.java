package app.client.common.models;

/**
 * One food line of a placed order (order details): the food, how many, its unit price and the
 * line total as the server sent them.
 */
public class FoodItem {
    public String foodId, foodName, quantity, price, totalPrice, restaurantId, restaurantName,
            currencySymbol;

    @Override
    public String toString() {
        return quantity + " x " + foodName + " = " + totalPrice;
    }
}
