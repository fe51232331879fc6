package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The express modules' stores (store explore): the stores around a position with the home's
 * filters, in the food client's store format (FoodHomeHandler) plus what the express apps read
 * beside it; and the express service at a position (the countries one can order for someone else
 * in); a store's details, menu, the products the user ordered there before, its products matching a
 * key word, a product's options; a user's favourite stores; the stores around whose name, kitchens or
 * foods hold a key word, and the popular key words (express_popular records). Requests are JSON bodies (StubServer.params flattens them). Seeded by the restaurants and cuisines of the food client, the
 * express_* settings and the express_country records; the menus are the food client's categories,
 * foods and addon groups.
 */
final class ExpressStoresHandler extends AreaHandler {
    static final String STORE_LIST = "express/stores/list";
    static final String SERVICE = "express/service";
    static final String STORE = "express/store";
    static final String STORE_CATEGORIES = "express/store/categories";
    static final String STORE_PRODUCTS = "express/store/products";
    static final String STORE_FAVOURITE = "express/store/favourite";
    static final String STORE_ORDER_AGAIN = "express/store/order-again";
    static final String STORE_SEARCH = "express/store/search";
    static final String PRODUCT_OPTIONS = "express/product/options";
    static final String SEARCH = "express/search";
    static final String POPULAR_SEARCHES = "express/search/popular";
    static final String[] PATHS = {STORE_LIST, SERVICE, STORE, STORE_CATEGORIES, STORE_PRODUCTS, STORE_FAVOURITE,
            STORE_ORDER_AGAIN, STORE_SEARCH, PRODUCT_OPTIONS, SEARCH, POPULAR_SEARCHES};

    private final FoodHomeHandler home;

    ExpressStoresHandler(Store store) {
        super(store, PATHS);
        home = new FoodHomeHandler(store);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case STORE_LIST: return storeList(p);
            case SERVICE: return service(p);
            case STORE: return storeDetails(p);
            case STORE_CATEGORIES: return menuCategories(p);
            case STORE_PRODUCTS: return products(p.get("rest_id"), null);
            case STORE_FAVOURITE: return favourite(p);
            case STORE_ORDER_AGAIN: return orderAgain(p);
            case STORE_SEARCH: return products(p.get("rest_id"), trim(p.get("key_word")).toLowerCase(Locale.ROOT));
            case PRODUCT_OPTIONS: return productOptions(p);
            case SEARCH: return search(p);
            case POPULAR_SEARCHES: return popularSearches();
            default: return null;
        }
    }

    /** The stores within the delivery radius, nearest first, that pass the request's filters. */
    private Map<String, Object> storeList(Map<String, String> p) {
        double[] at = FoodHomeHandler.position(p);
        if (at == null) return refused("No position");
        // A JSON list comes in as its List's text: "[c1, c2]".
        List<String> cuisines = new ArrayList<>();
        for (String id : p.getOrDefault("cuisine", "").replaceAll("[\\[\\]]", "").split(",")) {
            if (!id.isBlank()) cuisines.add(id.trim());
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, String> rest : home.nearStores(at, p.get("service_id"))) {
            if (!cuisines.isEmpty() && !FoodHomeHandler.servesAny(rest, cuisines)) continue;
            if (Boolean.parseBoolean(p.get("free_delivery")) && !Boolean.parseBoolean(rest.get("free_delivery"))) continue;
            list.add(storeJson(rest, trim(p.get("user_id"))));
        }
        Map<String, Object> r = status("1");
        r.put("rest_list", list);
        return r;
    }

    /** A store as the express list gives it: preparation time in minutes, the user's favourite mark, offers, prices in the settings' currency. */
    @SuppressWarnings("unchecked")
    Map<String, Object> storeJson(Map<String, String> rest, String userId) {
        Map<String, Object> r = home.restaurantJson(rest);
        String minutes = rest.getOrDefault("store_time", "").replaceAll("\\D", "");
        r.put("time", minutes);
        Map<String, Object> availability = (Map<String, Object>) r.get("restaurant_availability");
        availability.put("hours", "0");
        availability.put("min", minutes);
        r.put("is_favourite", store.find("favourite", "user_id", userId, "restaurant_id", rest.get("id")) == null ? 0 : 1);
        boolean free = Boolean.parseBoolean(rest.get("free_delivery"));
        Map<String, Object> offers = new LinkedHashMap<>();
        offers.put("free_delivery", free);
        offers.put("special_offers", List.of());
        r.put("offers", offers);
        r.put("estimated_delivery_price", free ? 0 : Double.parseDouble(store.setting("express_delivery_price")));
        r.put("pricing_type", Integer.parseInt(rest.getOrDefault("pricing_type", "1")));
        r.put("country", store.setting("express_country"));
        r.put("currency_code", store.setting("currency_code"));
        r.put("currency_symbol", store.setting("currency_symbol"));
        r.put("minimum_cart", Double.parseDouble(rest.getOrDefault("minimum_cart", "0")));
        r.put("fullCapacity", Map.of("isBusy", Boolean.parseBoolean(rest.get("busy"))));
        String address = rest.getOrDefault("address", "");
        r.put("main_city", address.substring(address.lastIndexOf(',') + 1).trim());
        return r;
    }

    /** A store's details, as the store screen reads them; in coverage when within the delivery radius of the position. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> storeDetails(Map<String, String> p) {
        Map<String, String> rest = store.get("restaurant", p.get("_id"));
        double[] at = FoodHomeHandler.position(p);
        if (rest == null || at == null) return refused("Store not found");
        Map<String, Object> list = storeJson(rest, trim(p.get("user_id")));
        Map<String, Object> availability = (Map<String, Object>) list.get("restaurant_availability");
        availability.put("day", "today");
        availability.put("timezone", "Africa/Algiers");
        double lat = Double.parseDouble(rest.get("latitude")), lng = Double.parseDouble(rest.get("longitude"));
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("currency_code", store.setting("currency_code"));
        address.put("currency_symbol", store.setting("currency_symbol"));
        address.put("country_code", store.setting("express_country_code"));
        address.put("city", list.get("main_city"));
        address.put("lng", lng);
        address.put("lat", lat);
        address.put("fulladres", rest.getOrDefault("address", ""));
        address.put("state", list.get("main_city"));
        address.put("zipcode", "");
        address.put("country", store.setting("express_country"));
        address.put("line2", "");
        address.put("line1", rest.getOrDefault("address", ""));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("_id", rest.get("id"));
        r.put("restaurantname", rest.get("name"));
        r.put("username", rest.getOrDefault("unique_code", rest.get("id")));
        r.put("efp_time", Integer.parseInt(list.get("time").toString().isEmpty() ? "0" : list.get("time").toString()));
        r.put("avatar", list.get("image"));
        r.put("accept_schedule_order", Boolean.parseBoolean(rest.get("schedule_order")));
        r.put("store_type", list.get("store_type"));
        r.put("time_setting", list.get("working_time_setting"));
        r.put("location", Map.of("lat", lat, "lng", lng));
        r.put("avg_ratings", FoodHomeHandler.rating(rest));
        r.put("address", address);
        r.put("main_cuisine", list.get("cusine"));
        r.put("availability", list.get("availability"));
        r.put("restaurant_availability", availability);
        r.put("time", list.get("time"));
        r.put("is_favourite", list.get("is_favourite"));
        r.put("pricing_type", list.get("pricing_type"));
        r.put("free_delivery", Boolean.parseBoolean(rest.get("free_delivery")));
        r.put("special_offers", List.of());
        r.put("estimated_delivery_price", list.get("estimated_delivery_price"));
        r.put("number_of_reviews", Integer.parseInt(rest.getOrDefault("reviews", "0")));
        r.put("minimum_cart", list.get("minimum_cart"));
        r.put("in_coverage", home.nearStores(at, null).stream().anyMatch(near -> near.get("id").equals(rest.get("id"))));
        r.put("fullCapacity", list.get("fullCapacity"));
        Map<String, Object> reply = status("1");
        reply.put("restaurant", r);
        return reply;
    }

    /** The store's menu categories, in menu order. */
    private Map<String, Object> menuCategories(Map<String, String> p) {
        List<Object> menu = new ArrayList<>();
        for (Map<String, String> category : store.all("category")) {
            if (category.get("restaurant").equals(p.get("rest_id"))) menu.add(Map.of("_id", category.get("id"), "name", category.get("name")));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", 1);
        r.put("menu", menu);
        return r;
    }

    /** The store's products (those whose name or description holds [keyWord] when given). */
    private Map<String, Object> products(String storeId, String keyWord) {
        List<Object> foods = new ArrayList<>();
        for (Map<String, String> food : store.all("food")) {
            if (!food.get("restaurant").equals(storeId)) continue;
            String text = (food.get("name") + " " + food.getOrDefault("description", "")).toLowerCase(Locale.ROOT);
            if (keyWord == null || text.contains(keyWord)) foods.add(productJson(food));
        }
        Map<String, Object> r = status("1");
        r.put("foods", foods);
        return r;
    }

    /** A food as an express product: its price after its offer's percent, the listed price as the original. */
    static Map<String, Object> productJson(Map<String, String> food) {
        double price = Double.parseDouble(food.get("price"));
        int percent = Integer.parseInt(food.getOrDefault("offer_percent", "0"));
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("food_id", food.get("id"));
        f.put("food_name", food.get("name"));
        f.put("price", price * (100 - percent) / 100);
        if (percent > 0) f.put("orginal_price", price);
        f.put("description", food.getOrDefault("description", ""));
        f.put("offer", percent > 0 ? "yes" : "no");
        f.put("offer_percent", percent);
        f.put("image", food.getOrDefault("image", ""));
        f.put("categories", List.of(food.get("category")));
        f.put("maxQuantity", Integer.parseInt(food.getOrDefault("max_quantity", "0")));
        f.put("availability", !"0".equals(food.getOrDefault("available", "1")));
        f.put("hasConfiguration", "yes".equals(food.get("more")));
        return f;
    }

    /** Marks the store a favourite of the user, or no longer. */
    private Map<String, Object> favourite(Map<String, String> p) {
        String userId = trim(p.get("user_id")), storeId = trim(p.get("rest_id"));
        if (store.get("restaurant", storeId) == null || store.get("user", userId) == null) return refused("No such user or store");
        Map<String, String> mark = store.find("favourite", "user_id", userId, "restaurant_id", storeId);
        if (Boolean.parseBoolean(p.get("favourite"))) {
            if (mark == null) store.add("favourite", Map.of("user_id", userId, "restaurant_id", storeId));
        } else if (mark != null) {
            store.remove("favourite", mark.get("id"));
        }
        return status("1");
    }

    /** The store's foods the user ordered before (its orders' lines), each once. */
    private Map<String, Object> orderAgain(Map<String, String> p) {
        List<String> foodIds = new ArrayList<>();
        for (Map<String, String> order : store.all("order")) {
            if (!order.get("user_id").equals(p.get("user_id")) || !order.get("restaurant_id").equals(p.get("rest_id"))) continue;
            for (Map<String, String> line : store.all("order_line")) {
                if (line.get("order").equals(order.get("id")) && !foodIds.contains(line.get("food"))) foodIds.add(line.get("food"));
            }
        }
        List<Object> foods = new ArrayList<>();
        for (String id : foodIds) foods.add(productJson(store.get("food", id)));
        Map<String, Object> r = status("1");
        r.put("foods", foods);
        return r;
    }

    /**
     * A food's options from its addon groups: the first single-choice group is its type pack, the
     * other choice groups its base packs, the first priced group its add-ons.
     */
    private Map<String, Object> productOptions(Map<String, String> p) {
        Map<String, String> food = store.get("food", p.get("food_id"));
        if (food == null) return refused("Product not found");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", 1);
        r.put("currency_code", store.setting("currency_code"));
        r.put("currency_symbol", store.setting("currency_symbol"));
        List<Object> basePacks = new ArrayList<>();
        for (Map<String, String> group : store.all("addon_group")) {
            if (!group.get("food").equals(food.get("id"))) continue;
            Map<String, Object> pack = new LinkedHashMap<>();
            pack.put("_id", group.get("id"));
            pack.put("t_name", group.get("name"));
            pack.put("t_type", group.getOrDefault("choice_type", "single"));
            List<Object> options = new ArrayList<>();
            for (Map<String, String> addon : store.all("addon")) {
                if (!addon.get("group").equals(group.get("id"))) continue;
                options.add(Map.of("_id", addon.get("id"), "name", addon.get("name"),
                        "price", Double.parseDouble(addon.getOrDefault("price", "0")), "visibility", 1));
            }
            pack.put("typePacksOption", options);
            if ("addons".equals(group.get("type")) && !r.containsKey("addons")) r.put("addons", pack);
            else if ("single".equals(pack.get("t_type")) && !r.containsKey("type_pack")) r.put("type_pack", pack);
            else basePacks.add(pack);
        }
        r.put("base_pack", basePacks);
        return r;
    }

    /** The stores around whose name or kitchens hold the key word, or that have foods that do (those foods with them). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> search(Map<String, String> p) {
        double[] at = FoodHomeHandler.position(p);
        String keyWord = trim(p.get("key_word")).toLowerCase(Locale.ROOT);
        if (at == null || keyWord.isEmpty()) return refused("No position or key word");
        List<Object> found = new ArrayList<>();
        for (Map<String, String> rest : home.nearStores(at, null)) {
            Map<String, Object> json = storeJson(rest, trim(p.get("user_id")));
            List<Object> foods = (List<Object>) products(rest.get("id"), keyWord).get("foods");
            boolean named = rest.get("name").toLowerCase(Locale.ROOT).contains(keyWord)
                    || json.get("cusine").toString().toLowerCase(Locale.ROOT).contains(keyWord);
            if (!named && foods.isEmpty()) continue;
            json.put("foods", foods);
            found.add(json);
        }
        Map<String, Object> r = status("1");
        r.put("rest_list", found);
        return r;
    }

    private Map<String, Object> popularSearches() {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> popular : store.all("express_popular")) list.add(Map.of("key_word", popular.get("key_word")));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", true);
        r.put("list", list);
        return r;
    }

    /** Whether the express service runs at the position, and where one can order for someone else. */
    private Map<String, Object> service(Map<String, String> p) {
        double[] at = FoodHomeHandler.position(p);
        if (at == null) return refused("No position");
        List<Object> countries = new ArrayList<>();
        for (Map<String, String> c : store.all("express_country")) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("name", c.get("name"));
            info.put("code", c.get("code"));
            info.put("currency_code", c.get("currency_code"));
            info.put("currency_symbol", c.get("currency_symbol"));
            countries.add(Map.of("_id", c.get("id"), "country", info));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", true);
        r.put("current_country", store.setting("express_country"));
        r.put("current_country_code", store.setting("express_country_code"));
        r.put("current_country_exists", true);
        r.put("availability_service", !home.nearStores(at, null).isEmpty());
        r.put("order_for_someone_else_enabled", Boolean.parseBoolean(store.setting("express_order_for_someone_else")));
        r.put("countries", countries);
        return r;
    }
}
