package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Food client account area: the user's saved delivery addresses (records of kind "address" with
 * user_id, line1, type, lat, lng, door_no, landmark): listing them and saving a new one. Paths are the values of the app's R.string names
 * (values/explore.xml).
 */
final class FoodAccountHandler extends AreaHandler {
    static final String GET_ADDRESSLIST_URL = "app/address/list";
    static final String DELIVERY_LOCATION_SUBMIT_URL = "app/address/add";
    static final String[] PATHS = {GET_ADDRESSLIST_URL, DELIVERY_LOCATION_SUBMIT_URL};

    FoodAccountHandler(Store store) {
        super(store, PATHS);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case GET_ADDRESSLIST_URL: return addressList(p);
            case DELIVERY_LOCATION_SUBMIT_URL: return addAddress(p);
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
     * Saves an address for the user. The line and the tag are required and the position must be
     * numbers; a user keeps at most one home and one work address.
     */
    private Map<String, Object> addAddress(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        if (store.get("user", userId) == null) return refused("Unknown user");
        String type = trim(p.get("type"));
        String line1 = trim(p.get("address"));
        if (type.isEmpty() || line1.isEmpty()) return refused("Address and type are required");
        try {
            Double.parseDouble(p.getOrDefault("lat", ""));
            Double.parseDouble(p.getOrDefault("lng", ""));
        } catch (NumberFormatException e) {
            return refused("Invalid position");
        }
        if ((type.equalsIgnoreCase("home") || type.equalsIgnoreCase("work"))
                && store.find("address", "user_id", userId, "type", type) != null) {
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
        Map<String, String> saved = store.add("address", fields);
        Map<String, Object> r = status("1");
        r.put("address_id", saved.get("id"));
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
}
