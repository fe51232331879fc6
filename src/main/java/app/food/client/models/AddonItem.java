package app.food.client.models;

/**
 * One choice of an addon group.
 */
public class AddonItem {
    public String id, name, price, description, packId;
    public boolean selected;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getPrice() { return price; }
}
