package b.w.b.a;

import java.util.ArrayList;

import app.food.client.models.AddonItem;

/** The product's type choice (type "single": the chosen item's price replaces the product's). */
public class TypePack {
    public String id, name, description, type;
    public ArrayList<AddonItem> items = new ArrayList<>();

    public ArrayList<AddonItem> getItems() { return items; }
    public String getType() { return type; }
    public String getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
}
