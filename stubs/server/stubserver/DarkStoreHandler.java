package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Food client dark store (grocery): a dark store's categories, each with its products (price,
 * discount, measure, images). Seeded as dscategory.* (store = the restaurant id) and dsproduct.*
 * (category = the dscategory id), in seed order. Path is the value of R.string.DARK_STORE_CATEGORIES
 * (values/darkstore.xml).
 *
 * The dark-store module (com.melrivo.darkstore) reads the same stores and products under
 * mobile/users/v2/darkstores/{id}/...: the store's general info (is_open, schedule_order,
 * minimum_cart, country), the calling user's most purchased products there (from the user's
 * express orders at the store, their lines' food_id and quantity summed, most first) and its
 * recommended ones, with the discount taken off the price and max_quantity, stock and the category
 * as the module's product has them.
 */
final class DarkStoreHandler extends AreaHandler {
    static final String DARK_STORE_CATEGORIES = "app/darkstore/categories";
    static final String MODULE_STORES = "mobile/users/v2/darkstores/";
    static final String[] PATHS = {DARK_STORE_CATEGORIES, MODULE_STORES};

    DarkStoreHandler(Store store) {
        super(store, PATHS);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        if (path.startsWith(MODULE_STORES)) return module(path.substring(MODULE_STORES.length()).split("/"), trim(p.get(StubServer.USER)));
        switch (path) {
            case DARK_STORE_CATEGORIES: return categories(p);
            default: return null;
        }
    }

    /** {storeId}/{what} of the dark-store module; null (404) for another path or a store that is not a dark store. */
    private Map<String, Object> module(String[] parts, String userId) {
        Map<String, String> rest = parts.length == 2 ? store.get("restaurant", parts[0]) : null;
        if (rest == null || !"dark_store".equals(rest.get("store_type"))) return null;
        switch (parts[1]) {
            case "general-info": return generalInfo(rest);
            case "user-most-purchased-products": {
                Map<String, Integer> purchases = new HashMap<>();
                for (Map<String, String> order : store.all("express_order")) {
                    if (!userId.equals(order.get("user_id")) || !parts[0].equals(order.get("restaurant_id"))) continue;
                    for (Map<String, String> line : store.all("express_order_line")) {
                        if (order.get("id").equals(line.get("order"))) {
                            purchases.merge(line.getOrDefault("food_id", ""), Integer.parseInt(line.get("quantity")), Integer::sum);
                        }
                    }
                }
                List<Map<String, String>> bought = new ArrayList<>();
                for (Map<String, String> product : moduleProducts(parts[0])) {
                    if (purchases.containsKey(product.get("id"))) bought.add(product);
                }
                bought.sort((a, b) -> purchases.get(b.get("id")) - purchases.get(a.get("id")));
                return products(bought);
            }
            case "recommended-products": {
                List<Map<String, String>> recommended = new ArrayList<>();
                for (Map<String, String> product : moduleProducts(parts[0])) {
                    if ("true".equals(product.get("recommended"))) recommended.add(product);
                }
                return products(recommended);
            }
            default: return null;
        }
    }

    private Map<String, Object> generalInfo(Map<String, String> rest) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("name", rest.get("name"));
        r.put("is_partner", false);
        r.put("is_open", Boolean.parseBoolean(rest.get("is_open")));
        r.put("accept_scheduled_order", Boolean.parseBoolean(rest.get("schedule_order")));
        r.put("currency", store.setting("currency_symbol"));
        r.put("delivery_time", rest.get("store_time"));
        r.put("minimum_cart", Double.parseDouble(rest.getOrDefault("minimum_cart", "0")));
        r.put("country", Map.of("name", rest.getOrDefault("country", ""), "code", rest.getOrDefault("country_iso", "")));
        return r;
    }

    /** The store's products with their category record under "_category". */
    private List<Map<String, String>> moduleProducts(String storeId) {
        List<Map<String, String>> products = new ArrayList<>();
        for (Map<String, String> category : store.all("dscategory")) {
            if (!storeId.equals(category.get("store"))) continue;
            for (Map<String, String> product : store.all("dsproduct")) {
                if (!category.get("id").equals(product.get("category"))) continue;
                product.put("_category", category.get("name"));
                products.add(product);
            }
        }
        return products;
    }

    private static Map<String, Object> products(List<Map<String, String>> products) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> product : products) {
            double price = Double.parseDouble(product.get("price"));
            double discount = Double.parseDouble(product.getOrDefault("discount_percentage", "0"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("_id", product.get("id"));
            r.put("name", product.get("name"));
            r.put("price", price * (100 - discount) / 100);
            r.put("orginal_price", price);
            r.put("quantity", Integer.parseInt(product.getOrDefault("stock", "0")));
            r.put("maxQuantity", Integer.parseInt(product.getOrDefault("max_quantity", "0")));
            r.put("quantityPerUnit", (int) Double.parseDouble(product.getOrDefault("measure_value", "1")));
            r.put("image", product.getOrDefault("cover_image", ""));
            String images = product.getOrDefault("images", "");
            r.put("gallery", images.isEmpty() ? List.of() : Arrays.asList(images.split(",")));
            r.put("description", product.getOrDefault("description", ""));
            r.put("short_description", "");
            r.put("has_offer", discount > 0);
            r.put("offer_percent", discount);
            r.put("visibility", 1);
            r.put("categories", List.of(Map.of("_id", product.get("category"), "name", product.get("_category"),
                    "parent", product.get("category"))));
            Map<String, Object> unit = new LinkedHashMap<>();
            unit.put("code", product.get("unit_en"));
            unit.put("en", Map.of("code", product.get("unit_en")));
            unit.put("fr", Map.of("code", product.get("unit_fr")));
            unit.put("ar", Map.of("code", product.get("unit_ar")));
            r.put("unit", unit);
            r.put("is_age_restricted", false);
            list.add(r);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("products", list);
        return r;
    }

    /** The dark store's categories with their products; refused for a store that is not a dark store. */
    private Map<String, Object> categories(Map<String, String> p) {
        String storeId = trim(p.get("darkstore_id"));
        Map<String, String> rest = store.get("restaurant", storeId);
        if (rest == null || !"dark_store".equals(rest.get("store_type"))) return refused("Dark store not found");
        List<Object> categories = new ArrayList<>();
        for (Map<String, String> category : store.all("dscategory")) {
            if (!storeId.equals(category.get("store"))) continue;
            List<Object> products = new ArrayList<>();
            for (Map<String, String> product : store.all("dsproduct")) {
                if (category.get("id").equals(product.get("category"))) products.add(product(product));
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("_id", category.get("id"));
            c.put("name", category.get("name"));
            c.put("products", products);
            categories.add(c);
        }
        Map<String, Object> r = status("1");
        r.put("categories", categories);
        return r;
    }

    private static Map<String, Object> product(Map<String, String> product) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("_id", product.get("id"));
        r.put("name", product.get("name"));
        r.put("price", product.get("price"));
        String discount = product.getOrDefault("discount_percentage", "0");
        r.put("has_discount", Double.parseDouble(discount) > 0 ? "yes" : "no");
        r.put("discount_percentage", discount);
        r.put("measure_value", product.get("measure_value"));
        Map<String, Object> unit = new LinkedHashMap<>();
        unit.put("en", product.get("unit_en"));
        unit.put("fr", product.get("unit_fr"));
        unit.put("ar", product.get("unit_ar"));
        r.put("measure_unit", unit);
        r.put("cover_image", product.getOrDefault("cover_image", ""));
        String images = product.getOrDefault("images", "");
        r.put("images", images.isEmpty() ? List.of() : Arrays.asList(images.split(",")));
        return r;
    }
}
