package b.w.b.a;

import java.util.ArrayList;

/**
 * The offer of a product: for every requiredQuantity bought (once, unless repeatable),
 * offeredQuantity of one of its products at the given discount.
 */
public class ProductOptions {
    public String offerId;
    public ArrayList<OptionItem> products = new ArrayList<>();
    public boolean repeatable;
    public int requiredQuantity, offeredQuantity, discount;

    public ArrayList<OptionItem> getProducts() { return products; }
    public boolean isRepeatable() { return repeatable; }
    public int getRequiredQuantity() { return requiredQuantity; }
    public int getOfferedQuantity() { return offeredQuantity; }
    public int getDiscount() { return discount; }
    public String getOfferId() { return offerId; }
}
