package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Food client restaurant menu: a store's menu categories (with whether the user marked the store
 * a favourite and the currency the prices are in), marking or unmarking a store as one of the
 * user's favourites, the store's co-brand products (its foods marked cobrand), and a product's
 * configuration (its packs of kind base, type or addons with their items, and its offer), and the
 * product list's products of a category (by sub-category) or of a child category. Paths are the values of the app's R.string names (values/splash.xml).
 */
final class FoodMenuHandler extends AreaHandler {
    static final String RESTUARANT_MAIN_CATEGORIES_URL = "app/restaurant/categories";
    static final String ADD_FAVORITES_URL = "app/favorites/add";
    static final String RESTUARANT_CoBrand_PRODUCT = "app/restaurant/cobrand/products";
    static final String PRODUCT_CONFIGURATION = "app/product/configuration";
    static final String CATEGORY_PRODUCTS = "app/product/category";
    static final String CHILD_CATEGORY_PRODUCTS = "app/product/child-category";
    static final String[] PATHS = {RESTUARANT_MAIN_CATEGORIES_URL, ADD_FAVORITES_URL, RESTUARANT_CoBrand_PRODUCT,
            PRODUCT_CONFIGURATION, CATEGORY_PRODUCTS, CHILD_CATEGORY_PRODUCTS};

    FoodMenuHandler(Store store) {
        super(store, PATHS);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case RESTUARANT_MAIN_CATEGORIES_URL: return categories(p);
            case ADD_FAVORITES_URL: return toggleFavourite(p);
            case RESTUARANT_CoBrand_PRODUCT: return cobrandProducts(p);
            case PRODUCT_CONFIGURATION: return productConfiguration(p);
            case CATEGORY_PRODUCTS: return categoryProducts(p);
            case CHILD_CATEGORY_PRODUCTS: return childCategoryProducts(p);
            default: return null;
        }
    }

    /** The store's categories in seed order; favourite "1" when the user marked the store. */
    private Map<String, Object> categories(Map<String, String> p) {
        String restId = trim(p.get("rest_id"));
        Map<String, String> rest = store.get("restaurant", restId);
        if (rest == null) return refused("Restaurant not found");
        List<Object> menu = new ArrayList<>();
        for (Map<String, String> category : store.all("category")) {
            if (!restId.equals(category.get("restaurant"))) continue;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("_id", category.get("id"));
            c.put("name", category.get("name"));
            c.put("has_child", category.getOrDefault("has_child", "no"));
            c.put("avatar", category.getOrDefault("avatar", ""));
            menu.add(c);
        }
        Map<String, Object> r = status("1");
        r.put("favourite", favourite(trim(p.get("user_id")), restId) != null ? "1" : "0");
        r.put("currency_symbol", store.setting("currency_symbol"));
        r.put("free_delivery", Boolean.parseBoolean(rest.get("free_delivery")));
        r.put("menu", menu);
        return r;
    }

    /** Marks the store as the user's favourite, or unmarks it when it already was one. */
    private Map<String, Object> toggleFavourite(Map<String, String> p) {
        String userId = trim(p.get("user_id")), restId = trim(p.get("rest_id"));
        if (store.get("user", userId) == null) return refused("Unknown user");
        if (store.get("restaurant", restId) == null) return refused("Restaurant not found");
        Map<String, String> existing = favourite(userId, restId);
        if (existing != null) {
            store.remove("favourite", existing.get("id"));
        } else {
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("user_id", userId);
            fields.put("restaurant_id", restId);
            store.add("favourite", fields);
        }
        Map<String, Object> r = status("1");
        r.put("favourite", existing == null ? "1" : "0");
        return r;
    }

    private Map<String, String> favourite(String userId, String restId) {
        return store.find("favourite", "user_id", userId, "restaurant_id", restId);
    }

    /** The store's foods marked cobrand=true, in seed order. */
    private Map<String, Object> cobrandProducts(Map<String, String> p) {
        String restId = trim(p.get("restaurant_id"));
        if (store.get("restaurant", restId) == null) return refused("Restaurant not found");
        List<Object> products = new ArrayList<>();
        for (Map<String, String> food : store.all("food")) {
            if (!restId.equals(food.get("restaurant")) || !"true".equals(food.get("cobrand"))) continue;
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("_id", food.get("id"));
            f.put("name", food.get("name"));
            f.put("description", food.getOrDefault("description", ""));
            f.put("price", food.get("price"));
            products.add(f);
        }
        Map<String, Object> r = status("1");
        r.put("products", products);
        return r;
    }

    /** A food's packs (base packs, its type choice, its addons) and offer, from the seed (JSON body {id}). */
    private Map<String, Object> productConfiguration(Map<String, String> p) {
        String foodId = trim(p.get("id"));
        if (store.get("food", foodId) == null) return refused("Product not found");
        Map<String, Object> r = status("1");
        List<Object> basePacks = new ArrayList<>();
        List<Object> addons = new ArrayList<>();
        for (Map<String, String> pack : store.all("pack")) {
            if (!foodId.equals(pack.get("food"))) continue;
            List<Object> items = new ArrayList<>();
            for (Map<String, String> item : store.all("pack_item")) {
                if (!pack.get("id").equals(item.get("pack"))) continue;
                Map<String, Object> i = new LinkedHashMap<>();
                i.put("id", item.get("id"));
                i.put("name", item.get("name"));
                i.put("price", item.get("price"));
                items.add(i);
            }
            if ("addons".equals(pack.get("kind"))) {
                addons.addAll(items);
                continue;
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("id", pack.get("id"));
            group.put("name", pack.get("name"));
            group.put("description", pack.getOrDefault("description", ""));
            group.put("type", pack.getOrDefault("type", ""));
            group.put("items", items);
            if ("type".equals(pack.get("kind"))) r.put("typePack", group);
            else basePacks.add(group);
        }
        r.put("basePacks", basePacks);
        r.put("addons", addons);
        Map<String, String> offer = store.find("offer", "food", foodId);
        if (offer != null) {
            List<Object> products = new ArrayList<>();
            for (String id : offer.get("products").split(",")) {
                Map<String, String> food = store.get("food", id.trim());
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("id", food.get("id"));
                f.put("name", food.get("name"));
                f.put("price", food.get("price"));
                products.add(f);
            }
            Map<String, Object> options = new LinkedHashMap<>();
            options.put("offerId", offer.get("id"));
            options.put("products", products);
            options.put("repeatable", Boolean.parseBoolean(offer.get("repeatable")));
            options.put("requiredQuantity", Integer.parseInt(offer.get("required")));
            options.put("offeredQuantity", Integer.parseInt(offer.get("offered")));
            options.put("discount", Integer.parseInt(offer.get("discount")));
            r.put("options", options);
        }
        return r;
    }

    /**
     * The products of a category in sections (JSON body {storeId, categoryId}): the category's own
     * products under its name, then each sub-category's (categories whose parent it is), sections
     * without products left out.
     */
    private Map<String, Object> categoryProducts(Map<String, String> p) {
        Map<String, String> category = category(p);
        if (category == null) return refused("Category not found");
        List<Object> sections = new ArrayList<>();
        for (Map<String, String> c : store.all("category")) {
            if (!c.get("id").equals(category.get("id")) && !category.get("id").equals(c.get("parent"))) continue;
            List<Object> products = products(c.get("id"));
            if (products.isEmpty()) continue;
            Map<String, Object> section = new LinkedHashMap<>();
            section.put("id", c.get("id"));
            section.put("name", c.get("name"));
            section.put("products", products);
            sections.add(section);
        }
        Map<String, Object> r = status("1");
        r.put("subCategories", sections);
        return r;
    }

    /** The products of a (child) category (JSON body {storeId, categoryId}). */
    private Map<String, Object> childCategoryProducts(Map<String, String> p) {
        Map<String, String> category = category(p);
        if (category == null) return refused("Category not found");
        Map<String, Object> r = status("1");
        r.put("products", products(category.get("id")));
        return r;
    }

    private Map<String, String> category(Map<String, String> p) {
        Map<String, String> category = store.get("category", trim(p.get("categoryId")));
        return category != null && trim(p.get("storeId")).equals(category.get("restaurant")) ? category : null;
    }

    /**
     * A category's foods that can be ordered (sold-out ones left out), as products: price after
     * the offer's percent, actualPrice before it.
     */
    private List<Object> products(String categoryId) {
        List<Object> products = new ArrayList<>();
        for (Map<String, String> food : store.all("food")) {
            if (!categoryId.equals(food.get("category")) || "0".equals(food.get("available"))) continue;
            double price = Double.parseDouble(food.get("price"));
            int percent = Integer.parseInt(food.getOrDefault("offer_percent", "0"));
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", food.get("id"));
            f.put("name", food.get("name"));
            f.put("imageUrl", food.getOrDefault("image", ""));
            f.put("price", String.valueOf(price - price * percent / 100));
            f.put("actualPrice", food.get("price"));
            f.put("offerStatus", percent > 0 ? "yes" : "no");
            f.put("percent", percent);
            f.put("maxQuantity", Integer.parseInt(food.getOrDefault("max_quantity", "0")));
            products.add(f);
        }
        return products;
    }
}
