package b.w.b.a;

import java.util.ArrayList;

/**
 * Reply of the product list requests: a child category's products, or a category's products in
 * sections (the category's own, then each of its sub-categories').
 */
public class ProductListReply {
    public String status;
    public ArrayList<FoodProduct> products = new ArrayList<>();
    public ArrayList<SubCategory> subCategories = new ArrayList<>();

    /** A section of the list: its title and products. */
    public static class SubCategory {
        public String id, name;
        public ArrayList<FoodProduct> products = new ArrayList<>();
    }
}
