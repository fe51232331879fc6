package b.w.b.a;

/** A product an offer gives with the configured one. */
public class OptionItem {
    public String id, name, price;
    public boolean selected;
    public int quantity;

    public String getId() { return id; }
}
