package app.food.client.offers;

/** The offer percent of the food being added to the cart (0 without an offer). */
public final class DiscountState {
    public static Integer discountPercent = 0;

    private DiscountState() {
    }
}
