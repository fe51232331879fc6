package stubserver;

import java.util.Map;

/**
 * Food client live orders: signing a user's device out (the order-event dialog does it when the
 * admin changed the account). The user is no longer notified: the stored notification mode goes.
 * Paths are the values of the app's R.string names (values/liveorders.xml).
 */
final class FoodLiveOrdersHandler extends AreaHandler {
    static final String LOGOUT_URL = "app/user/logout";

    FoodLiveOrdersHandler(Store store) {
        super(store, LOGOUT_URL);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        if (!path.equals(LOGOUT_URL)) return null;
        Map<String, String> user = store.get("user", trim(p.get("user_id")));
        if (user == null) return refused("Unknown user");
        user.remove("mode");
        Map<String, Object> r = status("1");
        r.put("message", "Logged out");
        return r;
    }
}
