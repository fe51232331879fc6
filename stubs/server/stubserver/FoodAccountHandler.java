package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Food client account area: the user's saved delivery addresses (records of kind "address" with
 * user_id, line1, type, lat, lng, door_no, landmark): listing them, saving a new one, changing one;
 * the user's password and profile (names, e-mail); the privacy and conditions pages;
 * the place search (the seed's "place" records whose name or address holds every word typed). Paths are the values of the app's R.string names
 * (values/explore.xml).
 */
final class FoodAccountHandler extends AreaHandler {
    static final String GET_ADDRESSLIST_URL = "app/address/list";
    static final String DELIVERY_LOCATION_SUBMIT_URL = "app/address/add";
    static final String DELIVERY_LOCATION_EDIT_URL = "app/address/edit";
    static final String CHANGE_PASSWORD_URL = "app/password/change";
    static final String GET_PROFILE_URL = "app/profile";
    static final String EDIT_PROFILE_URL = "app/profile/edit";
    static final String TERMS_PAGE = "users/termsandconditions";
    static final String PLACE_SEARCH_URL = "app/places/search";
    static final String[] PATHS = {GET_ADDRESSLIST_URL, DELIVERY_LOCATION_SUBMIT_URL, DELIVERY_LOCATION_EDIT_URL,
            CHANGE_PASSWORD_URL, GET_PROFILE_URL, EDIT_PROFILE_URL, TERMS_PAGE, PLACE_SEARCH_URL};

    FoodAccountHandler(Store store) {
        super(store, PATHS);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case GET_ADDRESSLIST_URL: return addressList(p);
            case DELIVERY_LOCATION_SUBMIT_URL: return addAddress(p, null);
            case DELIVERY_LOCATION_EDIT_URL: return addAddress(p, trim(p.get("address_id")));
            case CHANGE_PASSWORD_URL: return changePassword(p);
            case GET_PROFILE_URL: return profile(p);
            case EDIT_PROFILE_URL: return editProfile(p);
            case TERMS_PAGE: return termsPage(p);
            case PLACE_SEARCH_URL: return placeSearch(p);
            default: return null;
        }
    }

    /** The user's saved addresses, in the order saved. */
    private Map<String, Object> addressList(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        if (store.get("user", userId) == null) return refused("Unknown user");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> address : store.all("address")) {
            if (userId.equals(address.get("user_id"))) list.add(addressRow(address));
        }
        Map<String, Object> r = status("1");
        r.put("address", list);
        return r;
    }

    /**
     * Saves an address for the user, a new one or (with its id) one of the user's. The line and
     * the tag are required and the position must be numbers; a user keeps at most one home and
     * one work address.
     */
    private Map<String, Object> addAddress(Map<String, String> p, String addressId) {
        String userId = trim(p.get("user_id"));
        if (store.get("user", userId) == null) return refused("Unknown user");
        Map<String, String> edited = addressId == null ? null : store.get("address", addressId);
        if (addressId != null && (edited == null || !userId.equals(edited.get("user_id")))) return refused("Unknown address");
        String type = trim(p.get("type"));
        String line1 = trim(p.get("address"));
        if (type.isEmpty() || line1.isEmpty()) return refused("Address and type are required");
        try {
            Double.parseDouble(p.getOrDefault("lat", ""));
            Double.parseDouble(p.getOrDefault("lng", ""));
        } catch (NumberFormatException e) {
            return refused("Invalid position");
        }
        Map<String, String> same = store.find("address", "user_id", userId, "type", type);
        if ((type.equalsIgnoreCase("home") || type.equalsIgnoreCase("work")) && same != null && same != edited) {
            return refused("A " + type.toLowerCase() + " address is already saved");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("user_id", userId);
        fields.put("line1", line1);
        fields.put("type", type);
        fields.put("lat", p.get("lat").trim());
        fields.put("lng", p.get("lng").trim());
        fields.put("door_no", p.getOrDefault("door_no", ""));
        fields.put("landmark", p.getOrDefault("landmark", ""));
        Map<String, String> saved;
        if (edited != null) {
            edited.putAll(fields);
            saved = edited;
        } else {
            saved = store.add("address", fields);
        }
        Map<String, Object> r = status("1");
        r.put("address_id", saved.get("id"));
        return r;
    }

    /** The current password must match the stored one; the new one (6 to 12 characters) replaces it. */
    private Map<String, Object> changePassword(Map<String, String> p) {
        Map<String, String> user = store.get("user", trim(p.get("user_id")));
        if (user == null) return refused("Unknown user");
        if (!p.getOrDefault("current_pass", "").equals(user.get("password"))) return refused("The current password is wrong");
        String password = p.getOrDefault("new_pass", "");
        if (password.length() < 6 || password.length() > 12) return refused("The new password needs 6 to 12 characters");
        user.put("password", password);
        Map<String, Object> r = status("1");
        r.put("message", "Your password has been changed");
        return r;
    }

    /** The user's names, e-mail, number and photo. */
    private Map<String, Object> profile(Map<String, String> p) {
        Map<String, String> user = store.get("user", trim(p.get("user_id")));
        if (user == null) return refused("Unknown user");
        Map<String, Object> r = status("1");
        for (String field : new String[]{"first_name", "last_name", "email", "country_code", "phone_number", "user_image"}) {
            r.put(field, user.getOrDefault(field, ""));
        }
        return r;
    }

    /** New names and e-mail; the e-mail must not be another user's. */
    private Map<String, Object> editProfile(Map<String, String> p) {
        Map<String, String> user = store.get("user", trim(p.get("user_id")));
        if (user == null) return refused("Unknown user");
        String email = trim(p.get("email")), first = trim(p.get("first_name")), last = trim(p.get("last_name"));
        if (email.isEmpty() || first.isEmpty() || last.isEmpty()) return refused("Names and e-mail are required");
        Map<String, String> owner = store.find("user", "email", email);
        if (owner != null && owner != user) return refused("This e-mail is already used");
        user.put("email", email);
        user.put("first_name", first);
        user.put("last_name", last);
        Map<String, Object> r = status("1");
        r.put("message", "Your profile has been updated");
        return r;
    }

    /** A saved address as the address lists give it. */
    static Map<String, Object> addressRow(Map<String, String> address) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("_id", address.get("id"));
        a.put("line1", address.get("line1"));
        a.put("type", address.get("type"));
        a.put("lat", address.get("lat"));
        a.put("lng", address.get("lng"));
        return a;
    }

    /** The privacy (?type=privacy) or conditions (?type=condition) page, from the seed's "page" records. */
    private Map<String, Object> termsPage(Map<String, String> p) {
        Map<String, String> page = store.get("page", trim(p.get("type")));
        if (page == null) return null;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(HTML, "<html><body><h1>" + page.get("title") + "</h1><p>" + page.get("text") + "</p></body></html>");
        return r;
    }

    /** Places whose name or address holds every word of the query (any case), in seed order. */
    private Map<String, Object> placeSearch(Map<String, String> p) {
        String[] words = trim(p.get("query")).toLowerCase(java.util.Locale.ROOT).split("\\s+");
        List<Object> places = new ArrayList<>();
        for (Map<String, String> place : store.all("place")) {
            String text = (place.get("name") + " " + place.get("address")).toLowerCase(java.util.Locale.ROOT);
            boolean match = !words[0].isEmpty();
            for (String word : words) match &= text.contains(word);
            if (!match) continue;
            Map<String, Object> found = new LinkedHashMap<>();
            found.put("name", place.get("name"));
            found.put("address", place.get("address"));
            found.put("lat", Double.parseDouble(place.get("lat")));
            found.put("lng", Double.parseDouble(place.get("lng")));
            places.add(found);
        }
        Map<String, Object> r = status("1");
        r.put("places", places);
        return r;
    }
}
