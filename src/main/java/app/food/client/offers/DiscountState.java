package app.food.client.offers;

import java.util.ArrayList;

import app.shared.core.models.Restaurant;

/**
 * Offer values shared between screens: the offer percent of the food being added to the cart (0
 * without an offer), that of the product being configured, and the stores of the section the
 * market list shows.
 */
public final class DiscountState {
    public static Integer discountPercent = 0;
    public static int productPercent = 0;
    public static ArrayList<Restaurant> sectionList = new ArrayList<>();

    private DiscountState() {
    }
}
