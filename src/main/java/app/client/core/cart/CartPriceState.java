package app.client.core.cart;

/**
 * The running cart's price parts and the codes applied to it, shared by the cart and checkout
 * screens; a screen that hands the cart over resets them.
 */
public final class CartPriceState {
    public static String discountAmount = "0.0";
    public static String vatAmount = "0.0";
    public static String promotionAmount = "0.0";
    public static String tippingAmount = "0.0";
    public static String packingCharge = "0.0";
    public static String feesAmount = "0.0";
    public static String couponAmount = "0.0";
    public static String billAmount = "0.0";
    public static String couponCode = "";
    public static String couponId = "";
    public static String promotionCode = "";
    public static String promotionId = "";
    public static String subTotal = "0.0";
    public static String deliveryFee = "0.0";
    public static String taxAmount = "0.0";
    public static String serviceFee = "0.0";
    public static String tipAmount = "0.0";
    public static String totalAmount = "0.0";
    public static String offerText = "";
    public static String note = "";

    /** The one state, for callers that reset it through an instance. */
    public static final CartPriceState instance = new CartPriceState();

    private CartPriceState() {
    }

    /** Back to an empty cart's values (after an order is placed or cancelled). */
    public void clear() {
        discountAmount = "0.0";
        vatAmount = "0.0";
        promotionAmount = "0.0";
        tippingAmount = "0.0";
        packingCharge = "0.0";
        feesAmount = "0.0";
        couponAmount = "0.0";
        billAmount = "0.0";
        couponCode = "";
        couponId = "";
        promotionCode = "";
        promotionId = "";
        subTotal = "0.0";
        deliveryFee = "0.0";
        taxAmount = "0.0";
        serviceFee = "0.0";
        tipAmount = "0.0";
        totalAmount = "0.0";
        offerText = "";
        note = "";
    }
}
