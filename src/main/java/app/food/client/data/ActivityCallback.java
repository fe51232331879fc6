package app.food.client.data;

/**
 * Marker the food client's screens carry; it declares no methods.
 */
public interface ActivityCallback {
}
