package shared.client.core.checkout;

/**
 * Totals of the cart being checked out, shared by the cart screens; the store screens reset them
 * to "0.0" (amounts) and "" (codes, ids) when a new cart starts.
 */
public final class CartPriceState {
    public static String subTotal = "0.0", deliveryFee = "0.0", taxAmount = "0.0", serviceFee = "0.0",
            discountAmount = "0.0", tipAmount = "0.0", couponAmount = "0.0", totalAmount = "0.0",
            vatAmount = "0.0", promotionAmount = "0.0", tippingAmount = "0.0", packingCharge = "0.0",
            feesAmount = "0.0", billAmount = "0.0";
    public static String couponCode = "", couponId = "", promotionCode = "", promotionId = "",
            offerText = "", note = "";

    private CartPriceState() {
    }
}
