package app.food.client.models;

import java.util.ArrayList;

/**
 * A base pack of a food (kept as JSON in the cart line).
 */
public class BasePack {
    public String id, name, type, subPackName, subPackJson = "";
    public ArrayList<SubPack> subPacks = new ArrayList<>();
    public ArrayList<AddonItem> items = new ArrayList<>();
}
