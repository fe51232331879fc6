package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Food client ordering from a restaurant's menu: the sub-categories of a menu category and the
 * foods of a category (or the restaurant's recommended foods), with their prices, offers, units
 * and whether they can be ordered now, and a food's addon groups with their choices. Paths are the values of the app's R.string names
 * (values/foodlist.xml).
 */
final class FoodOrderHandler extends AreaHandler {
    static final String RESTUARANT_SUB_CATEGORIES_URL = "app/restaurant/subcategories";
    static final String RESTUARANT_FOOD_LIST_URL = "app/restaurant/foods";
    static final String FOOD_ADDONS_URL = "app/food/addons";
    static final String[] PATHS = {RESTUARANT_SUB_CATEGORIES_URL, RESTUARANT_FOOD_LIST_URL, FOOD_ADDONS_URL};

    FoodOrderHandler(Store store) {
        super(store, PATHS);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case RESTUARANT_SUB_CATEGORIES_URL: return subCategories(p);
            case RESTUARANT_FOOD_LIST_URL: return foods(p);
            case FOOD_ADDONS_URL: return addons(p);
            default: return null;
        }
    }

    /** The categories whose parent is menu_id, in seed order. */
    private Map<String, Object> subCategories(Map<String, String> p) {
        String restId = trim(p.get("rest_id")), menuId = trim(p.get("menu_id"));
        if (store.get("restaurant", restId) == null) return refused("Restaurant not found");
        List<Object> menu = new ArrayList<>();
        for (Map<String, String> category : store.all("category")) {
            if (!restId.equals(category.get("restaurant")) || !menuId.equals(category.get("parent"))) continue;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("_id", category.get("id"));
            c.put("name", category.get("name"));
            menu.add(c);
        }
        Map<String, Object> r = status("1");
        r.put("menu", menu);
        return r;
    }

    /**
     * The foods of category cat_id, or for type "recomended" (the app's spelling) the restaurant's
     * recommended foods; offers carry their percent, sold-out foods availability "0".
     */
    private Map<String, Object> foods(Map<String, String> p) {
        String restId = trim(p.get("rest_id")), catId = trim(p.get("cat_id"));
        if (store.get("restaurant", restId) == null) return refused("Restaurant not found");
        boolean recommended = "recomended".equalsIgnoreCase(trim(p.get("type")));
        List<Object> foods = new ArrayList<>();
        for (Map<String, String> food : store.all("food")) {
            if (!restId.equals(food.get("restaurant"))) continue;
            if (recommended ? !Boolean.parseBoolean(food.get("recommended")) : !catId.equals(food.get("category"))) continue;
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("food_id", food.get("id"));
            f.put("food_name", food.get("name"));
            f.put("description", food.getOrDefault("description", ""));
            f.put("price", food.get("price"));
            f.put("image", food.getOrDefault("image", ""));
            f.put("food_availability", food.getOrDefault("available", "1"));
            Map<String, Object> time = new LinkedHashMap<>();
            time.put("status", food.containsKey("from_time") ? "1" : "0");
            if (food.containsKey("from_time")) {
                time.put("from_time", food.get("from_time"));
                time.put("to_time", food.get("to_time"));
            }
            f.put("food_time", time);
            boolean offer = food.containsKey("offer_percent");
            f.put("offer", offer ? "yes" : "no");
            if (offer) f.put("offer_percent", food.get("offer_percent"));
            f.put("more", food.getOrDefault("more", "no"));
            f.put("maxAddons", food.getOrDefault("max_addons", "0"));
            f.put("minAddons", food.getOrDefault("min_addons", "0"));
            f.put("maxQuantity", Integer.parseInt(food.getOrDefault("max_quantity", "0")));
            if (food.containsKey("unit_code")) {
                Map<String, Object> unit = new LinkedHashMap<>();
                unit.put("code", food.get("unit_code"));
                unit.put("name", food.getOrDefault("unit_name", ""));
                f.put("unit", unit);
                f.put("quantityPerUnit", Integer.parseInt(food.getOrDefault("quantity_per_unit", "0")));
            }
            foods.add(f);
        }
        Map<String, Object> r = status("1");
        r.put("currency_symbol", store.setting("currency_symbol"));
        r.put("food", foods);
        return r;
    }

    /**
     * The addon groups of food_id in seed order: type "addons" (priced extras) or a choice group,
     * choice_type "single" or "multiple" with min/max choices (0 = no bound), and their choices.
     */
    private Map<String, Object> addons(Map<String, String> p) {
        String foodId = trim(p.get("food_id"));
        if (store.get("food", foodId) == null) return refused("Food not found");
        List<Object> groups = new ArrayList<>();
        for (Map<String, String> group : store.all("addon_group")) {
            if (!foodId.equals(group.get("food"))) continue;
            List<Object> items = new ArrayList<>();
            for (Map<String, String> addon : store.all("addon")) {
                if (!group.get("id").equals(addon.get("group"))) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("_id", addon.get("id"));
                item.put("name", addon.get("name"));
                item.put("price", addon.getOrDefault("price", ""));
                item.put("description", addon.getOrDefault("description", ""));
                items.add(item);
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("_id", group.get("id"));
            g.put("name", group.get("name"));
            g.put("type", group.get("type"));
            g.put("choice_type", group.getOrDefault("choice_type", "single"));
            g.put("min", Integer.parseInt(group.getOrDefault("min", "0")));
            g.put("max", Integer.parseInt(group.getOrDefault("max", "0")));
            g.put("items", items);
            groups.add(g);
        }
        Map<String, Object> r = status("1");
        r.put("addons", groups);
        return r;
    }
}
