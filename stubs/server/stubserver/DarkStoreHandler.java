package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Food client dark store (grocery): a dark store's categories, each with its products (price,
 * discount, measure, images). Seeded as dscategory.* (store = the restaurant id) and dsproduct.*
 * (category = the dscategory id), in seed order. Path is the value of R.string.DARK_STORE_CATEGORIES
 * (values/darkstore.xml).
 */
final class DarkStoreHandler extends AreaHandler {
    static final String DARK_STORE_CATEGORIES = "app/darkstore/categories";
    static final String[] PATHS = {DARK_STORE_CATEGORIES};

    DarkStoreHandler(Store store) {
        super(store, PATHS);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case DARK_STORE_CATEGORIES: return categories(p);
            default: return null;
        }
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
