package app.food.client.models;

/**
 * An address saved on the user's account (reply of the address list).
 */
public class SavedAddress {
    public String id, line1, type, lat, lng;
}
