package b.w.b.a;

import java.util.ArrayList;

import app.food.client.models.AddonItem;
import app.food.client.models.BasePack;

/** Reply of the product configuration request: its packs, addons, type choice and offer. */
public class ProductConfiguration {
    public String status;
    public ArrayList<BasePack> basePacks = new ArrayList<>();
    public ArrayList<AddonItem> addons = new ArrayList<>();
    public TypePack typePack;
    public ProductOptions options;
}
