package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The express modules' user requests (JSON bodies, on the express base): the user's saved
 * addresses for the address screen, the user's favourite stores and the marking of one, the stores
 * with an offer around a position, the express sign-up, the device the user runs the app on, and the
 * deletion of the account.
 *
 * Stored records: the users ("user"), their saved addresses ("address": user_id, line1, type, lat,
 * lng, building, floor, door, title) and favourite stores ("favourite": user_id, restaurant_id), as
 * the food client keeps them; the offers ("express_offer": restaurant_id, offer_type percentage or
 * flat, offer_amount, target_amount, max_off); the users' devices ("app_info": user_id, device_id,
 * last_used_device, android_version, app_version).
 */
final class ExpressAccountHandler extends AreaHandler {
    static final String SAVED_LOCATIONS = "users/saved-locations";
    static final String FAVOURITES = "users/favourites/list";
    static final String FAVOURITE_TRIGGER = "users/favourites/trigger";
    static final String OFFERS = "users/offers/list";
    static final String SIGN_UP = "users/signup";
    static final String APP_INFO = "users/app-info";
    static final String DELETE = "users/delete-account";
    static final String[] PATHS = {SAVED_LOCATIONS, FAVOURITES, FAVOURITE_TRIGGER, OFFERS, SIGN_UP, APP_INFO, DELETE};

    ExpressAccountHandler(Store store) {
        super(store, PATHS);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case SAVED_LOCATIONS: return savedLocations(p);
            case FAVOURITES: return favourites(p);
            case FAVOURITE_TRIGGER: return triggerFavourite(p);
            case OFFERS: return offers(p);
            case SIGN_UP: return signUp(p);
            case APP_INFO: return appInfo(p);
            case DELETE: return delete(p);
            default: return null;
        }
    }

    /** Status "1" with the user's addresses, "0" when the user has none. */
    private Map<String, Object> savedLocations(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        if (store.get("user", userId) == null) return refused("Unknown user");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> a : store.all("address")) {
            if (!userId.equals(a.get("user_id"))) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("_id", a.get("id"));
            for (String field : new String[]{"line1", "type", "lat", "lng", "building", "floor", "door", "title"}) {
                o.put(field, a.get(field));
            }
            list.add(o);
        }
        Map<String, Object> r = status(list.isEmpty() ? "0" : "1");
        r.put("address", list);
        return r;
    }

    /** The user's favourite stores, in the order marked. */
    private Map<String, Object> favourites(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        if (store.get("user", userId) == null) return refused("Unknown user");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> rest : favouriteStores(userId)) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("rest_id", rest.get("id"));
            o.put("rest_name", rest.get("name"));
            o.put("image", rest.getOrDefault("image_url", ""));
            o.put("ratings", Double.parseDouble(rest.getOrDefault("rating", "0")));
            o.put("is_open", Boolean.parseBoolean(rest.getOrDefault("is_open", "true")));
            list.add(o);
        }
        Map<String, Object> r = status("1");
        r.put("favorites", list);
        return r;
    }

    /** is_favourite is whether the store is a favourite now: a favourite is unmarked, another store marked. */
    private Map<String, Object> triggerFavourite(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        String restId = trim(p.get("rest_id"));
        if (store.get("user", userId) == null || store.get("restaurant", restId) == null) return refused("Unknown user or store");
        Map<String, String> existing = store.find("favourite", "user_id", userId, "restaurant_id", restId);
        boolean favourite = Boolean.parseBoolean(p.get("is_favourite"));
        if (favourite != (existing != null)) return refused(favourite ? "Not a favourite" : "Already a favourite");
        if (existing != null) store.remove("favourite", existing.get("id"));
        else store.add("favourite", Map.of("user_id", userId, "restaurant_id", restId));
        return status("1");
    }

    /** The stores within the delivery radius of the position that have an offer, nearest first. */
    private Map<String, Object> offers(Map<String, String> p) {
        double lat, lng;
        try {
            lat = Double.parseDouble(trim(p.get("lat")));
            lng = Double.parseDouble(trim(p.get("lng")));
        } catch (NumberFormatException e) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("status", false);
            r.put("errors", Map.of("message", "No position"));
            return r;
        }
        double radius = Double.parseDouble(store.setting("delivery_radius_km"));
        List<Object> list = new ArrayList<>();
        List<Double> distances = new ArrayList<>();
        for (Map<String, String> offer : store.all("express_offer")) {
            Map<String, String> rest = store.get("restaurant", offer.get("restaurant_id"));
            if (rest == null || !rest.containsKey("latitude")) continue;
            double d = distanceKm(lat, lng, Double.parseDouble(rest.get("latitude")), Double.parseDouble(rest.get("longitude")));
            if (d > radius) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("rest_id", rest.get("id"));
            o.put("rest_name", rest.get("name"));
            o.put("ratings", Double.parseDouble(rest.getOrDefault("rating", "0")));
            o.put("image", rest.getOrDefault("image_url", ""));
            o.put("currency_code", store.setting("currency_code"));
            o.put("currency_symbol", store.setting("currency_symbol"));
            boolean free = Boolean.parseBoolean(rest.get("free_delivery"));
            o.put("estimated_delivery_price", free ? 0 : Double.parseDouble(store.setting("express_offers_delivery_price")));
            o.put("estimated_delivery_time", rest.getOrDefault("store_time", ""));
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("offer_type", offer.get("offer_type"));
            details.put("offer_amount", Double.parseDouble(offer.get("offer_amount")));
            details.put("target_amount", Double.parseDouble(offer.getOrDefault("target_amount", "0")));
            details.put("max_off", Double.parseDouble(offer.getOrDefault("max_off", "0")));
            o.put("chooser_offer", details);
            int i = 0;
            while (i < distances.size() && distances.get(i) <= d) i++;
            distances.add(i, d);
            list.add(i, o);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", true);
        r.put("restaurantLists", list);
        return r;
    }

    /** A new user; a phone number already signed up is refused. */
    private Map<String, Object> signUp(Map<String, String> p) {
        String countryCode = trim(p.get("country_code")).replace("+", "");
        String phone = trim(p.get("phone_number")).replaceAll("\\D", "");
        String firstName = trim(p.get("first_name"));
        if (phone.isEmpty() || firstName.isEmpty()) return refusedSignUp("Name and phone number are needed");
        if (store.find("user", "country_code", countryCode, "phone_number", phone) != null) {
            return refusedSignUp("This phone number is already signed up");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("first_name", firstName);
        fields.put("last_name", trim(p.get("last_name")));
        fields.put("email", trim(p.get("email")));
        fields.put("country_code", countryCode);
        fields.put("phone_number", phone);
        fields.put("refered_code", trim(p.get("referal_code")));
        fields.put("device_token", trim(p.get("deviceToken")));
        fields.put("wallet_amount", "0");
        Map<String, String> user = store.add("user", fields);
        user.put("referal_code", firstName.toUpperCase().substring(0, Math.min(3, firstName.length())) + user.get("id"));
        Map<String, Object> r = status("1");
        r.put("user_id", user.get("id"));
        r.put("user_name", firstName);
        r.put("last_name", user.get("last_name"));
        r.put("email", user.get("email"));
        r.put("country_code", countryCode);
        r.put("phone_number", phone);
        r.put("referal_code", user.get("referal_code"));
        r.put("currency_code", store.setting("currency_code"));
        r.put("currency_symbol", store.setting("currency_symbol"));
        r.put("wallet_amount", 0);
        r.put("token", "token-" + user.get("id"));
        return r;
    }

    /** A sign-up refusal with the (empty) token that the app reads in every sign-up reply. */
    private static Map<String, Object> refusedSignUp(String reason) {
        Map<String, Object> r = refused(reason);
        r.put("token", "");
        return r;
    }

    /** Keeps the user's device (one record a user, replaced each time). */
    private Map<String, Object> appInfo(Map<String, String> p) {
        String userId = trim(p.get("userId"));
        if (store.get("user", userId) == null) return refused("Unknown user");
        Map<String, String> existing = store.find("app_info", "user_id", userId);
        if (existing != null) store.remove("app_info", existing.get("id"));
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("user_id", userId);
        for (String field : new String[]{"device_id", "last_used_device", "android_version", "app_version"}) {
            fields.put(field, trim(p.get(field)));
        }
        store.add("app_info", fields);
        return status("1");
    }

    /** Deletes the user with the addresses and favourites kept for them. */
    private Map<String, Object> delete(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        Map<String, Object> r = new LinkedHashMap<>();
        if (store.get("user", userId) == null) {
            r.put("deleted", "0");
            r.put("error", "Unknown user");
            return r;
        }
        store.remove("user", userId);
        for (String kind : new String[]{"address", "favourite"}) {
            for (Map<String, String> record : store.all(kind)) {
                if (userId.equals(record.get("user_id"))) store.remove(kind, record.get("id"));
            }
        }
        r.put("deleted", "1");
        r.put("error", "");
        return r;
    }
}
