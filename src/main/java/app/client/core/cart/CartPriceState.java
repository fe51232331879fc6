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

    private CartPriceState() {
    }
}
