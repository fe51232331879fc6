package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The express modules' stores (store explore): the stores around a position with the home's
 * filters, in the food client's store format (FoodHomeHandler) plus what the express apps read
 * beside it; and the express service at a position (the countries one can order for someone else
 * in). Requests are JSON bodies (StubServer.params flattens them). Seeded by the restaurants and cuisines of the food client, the
 * express_* settings and the express_country records.
 */
final class ExpressStoresHandler extends AreaHandler {
    static final String STORE_LIST = "express/stores/list";
    static final String SERVICE = "express/service";
    static final String[] PATHS = {STORE_LIST, SERVICE};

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
            if (p.containsKey("rating") && FoodHomeHandler.rating(rest) < Double.parseDouble(p.get("rating"))) continue;
            if (p.containsKey("pricing_type") && !p.get("pricing_type").equals(rest.getOrDefault("pricing_type", "1"))) continue;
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
