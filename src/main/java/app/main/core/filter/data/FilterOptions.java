package app.main.core.filter.data;

/**
 * The filter dialog's choices: sort order ("distance" or "rating"), minimum rating ("" for any),
 * open stores only, free delivery, promotions, price range ("" for any, "1" to "3").
 */
public class FilterOptions {
    private final String sort;
    private final String rating;
    private final String pricingType;
    public boolean openOnly;
    public boolean freeDelivery;
    public boolean promo;

    public FilterOptions(String sort, String rating, String pricingType) {
        this.sort = sort;
        this.rating = rating;
        this.pricingType = pricingType;
    }

    public String getSort() {
        return sort;
    }

    public String getRating() {
        return rating;
    }

    public String getPricingType() {
        return pricingType;
    }
}
