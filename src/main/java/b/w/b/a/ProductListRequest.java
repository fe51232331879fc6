package b.w.b.a;

/** Body of the product list requests: the store and the category opened. */
public class ProductListRequest {
    public final String storeId;
    public final String categoryId;

    public ProductListRequest(String storeId, String categoryId) {
        this.storeId = storeId;
        this.categoryId = categoryId;
    }
}
