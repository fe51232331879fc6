package b.w.b.u;

/**
 * One of the user's past orders (order history list).
 */
public class Order {
    public String orderId, restaurantName, status, orderDate, totalAmount, currencySymbol;
}
