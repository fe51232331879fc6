package app.food.client.models;

/**
 * A card saved on the user's account (reply of the card list): the number as the server shows it
 * and the gateway customer that pays with it.
 */
public class SavedCard {
    public String cardNumber, expMonth, expYear, customerId;
}
