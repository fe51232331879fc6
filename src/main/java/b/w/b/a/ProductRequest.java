package b.w.b.a;

/** Body of the product configuration request. */
public class ProductRequest {
    public final String id;

    public ProductRequest(String id) {
        this.id = id;
    }
}
