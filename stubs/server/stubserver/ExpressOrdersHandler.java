package stubserver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Express orders (on the express modules' base, BASE_URL_EXPRESS; JSON bodies): a user's orders, one
 * order's details with its lines and bill, where an order stands (each tracking request moves an
 * order under way one step on: processing, preparation, delivery, delivered), its receipt, its
 * cancellation while it is not prepared yet, the delivered orders not rated yet, the support
 * contacts of a country, and the courier tips of delivered orders.
 *
 * Stored records (seeded in seed.properties; the express checkout stores the orders it places the
 * same way): "express_order" (user_id, restaurant_id, status = the order_status code, created_at
 * ISO-8601, address, address_type, delivery_note, delivery_amount, drop_off_fees, service_charge,
 * discount, tax, payment_method and payment_icon (empty: cash), driver, driver_image,
 * driver_rating, rated, rating_driver, rating_restaurant), its lines "express_order_line" (order,
 * food_id, name, quantity, price, description, note), "tip" (order, amount, paid: by the e-payment
 * server, confirmed, cancel_until) and the countries' contacts "express_country" (id = country code).
 */
final class ExpressOrdersHandler extends AreaHandler {
    static final String HISTORY = "users/order/min_history";
    static final String DETAILS = "users/expand/order";
    static final String TRACK = "v2/1/users/track-my-order";
    static final String RECEIPT = "v2/users/download/receipt";
    static final String RECEIPT_PAGE = "express/receipt";
    static final String CANCEL = "users/cancel-order";
    static final String UNRATED = "users/get-unrating";
    static final String COUNTRY = "users/country/info";
    static final String TIP_SETTINGS = "users/tip/settings";
    static final String TIP_ADD = "users/tip/add";
    static final String TIP_CONFIRM = "users/tip/confirm";
    static final String TIP_CANCEL = "users/tip/cancel";
    static final String[] PATHS = {HISTORY, DETAILS, TRACK, RECEIPT, RECEIPT_PAGE, CANCEL, UNRATED, COUNTRY,
            TIP_SETTINGS, TIP_ADD, TIP_CONFIRM, TIP_CANCEL};

    /** order_status codes: placed, preparing, on the way, delivered, cancelled by the user, online payment pending. */
    static final String PROCESSING = "1", PREPARATION = "3", DELIVERY = "6", DELIVERED = "7", CANCELLED = "9", EPAY_PENDING = "14";

    ExpressOrdersHandler(Store store) {
        super(store, PATHS);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case HISTORY: return history(p);
            case DETAILS: return details(p);
            case TRACK: return track(p);
            case RECEIPT: return receipt(p);
            case RECEIPT_PAGE: return receiptPage(p);
            case CANCEL: return cancel(p);
            case UNRATED: return unrated(p);
            case COUNTRY: return country(p);
            case TIP_SETTINGS: return tipSettings(p);
            case TIP_ADD: return addTip(p);
            case TIP_CONFIRM: return confirmTip(p);
            case TIP_CANCEL: return cancelTip(p);
            default: return null;
        }
    }

    /** The user's orders, newest first. */
    private Map<String, Object> history(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> order : store.all("express_order")) {
            if (userId.equals(order.get("user_id"))) mine.add(order);
        }
        mine.sort((a, b) -> b.getOrDefault("created_at", "").compareTo(a.getOrDefault("created_at", "")));
        List<Object> orders = new ArrayList<>();
        for (Map<String, String> order : mine) {
            Map<String, String> rest = store.get("restaurant", order.get("restaurant_id"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("order_id", order.get("id"));
            o.put("restaurant_name", rest == null ? "" : rest.get("name"));
            o.put("restaurant_image", rest == null ? "" : rest.getOrDefault("image_url", ""));
            o.put("order_time", order.get("created_at"));
            o.put("order_status", Integer.parseInt(order.get("status")));
            o.put("food_count", lines(order).size());
            o.put("amount", bill(order).get("total"));
            o.put("currency_code", store.setting("currency_code"));
            o.put("currency_symbol", store.setting("currency_symbol"));
            orders.add(o);
        }
        Map<String, Object> r = status("1");
        r.put("orders", orders);
        return r;
    }

    /** The user's order with its lines, bill (computed from the lines), addresses, courier, ratings and tip. */
    private Map<String, Object> details(Map<String, String> p) {
        Map<String, String> order = ownOrder(p);
        if (order == null) return refused("Order not found");
        Map<String, String> rest = store.get("restaurant", order.get("restaurant_id"));
        Map<String, Object> bill = bill(order);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("_id", order.get("id"));
        o.put("order_id", order.get("id"));
        o.put("driver_cordinates", Map.of());
        o.put("delivery_amount", bill.get("delivery"));
        o.put("drop_off_additional_fees", bill.get("drop_off"));
        o.put("service_charge", bill.get("service"));
        o.put("discount", bill.get("discount"));
        o.put("tax", bill.get("tax"));
        o.put("amount", bill.get("items"));
        o.put("total", bill.get("total"));
        String method = order.getOrDefault("payment_method", "");
        if (!method.isEmpty()) o.put("epay", Map.of("method_name", method, "method_icon", order.getOrDefault("payment_icon", "")));
        o.put("restaurant_name", rest == null ? "" : rest.get("name"));
        o.put("restaurant_id", order.get("restaurant_id"));
        o.put("restaurant_address", rest == null ? "" : rest.getOrDefault("address", ""));
        o.put("user_address", order.getOrDefault("address", ""));
        o.put("address_type", order.getOrDefault("address_type", ""));
        o.put("order_date", order.getOrDefault("delivered_at", order.get("created_at")));
        o.put("order_status", Integer.parseInt(order.get("status")));
        o.put("currency_code", store.setting("currency_code"));
        o.put("currency_symbol", store.setting("currency_symbol"));
        o.put("driver", order.getOrDefault("driver", ""));
        o.put("driver_img", order.getOrDefault("driver_image", ""));
        if (!order.getOrDefault("driver_rating", "").isEmpty()) o.put("driver_avg_ratings", number(order.get("driver_rating")));
        List<Object> lines = new ArrayList<>();
        for (Map<String, String> line : lines(order)) {
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("name", line.get("name"));
            l.put("quantity", Integer.parseInt(line.getOrDefault("quantity", "1")));
            l.put("price", number(line.get("price")));
            l.put("description", line.get("description"));
            l.put("note", line.get("note"));
            lines.add(l);
        }
        o.put("bill_datails", lines);
        o.put("restaurant_availability", Map.of("open", true));
        if (!order.getOrDefault("rating_driver", "").isEmpty()) o.put("rating_driver", Map.of("rating", number(order.get("rating_driver"))));
        if (!order.getOrDefault("rating_restaurant", "").isEmpty()) o.put("rating_restaurant", Map.of("rating", number(order.get("rating_restaurant"))));
        o.put("delivery_mode", Map.of("note", order.getOrDefault("delivery_note", "")));
        Map<String, String> tip = store.find("tip", "order", order.get("id"));
        o.put("has_tip", tip != null);
        if (tip != null) o.put("tip", tipJson(tip));
        o.put("tipping_settings", tippingSettings());
        Map<String, Object> r = status("1");
        r.put("response", o);
        return r;
    }

    /** Where the order stands; an order under way moves one step on at each request. */
    private Map<String, Object> track(Map<String, String> p) {
        Map<String, String> order = ownOrder(p);
        if (order == null) return refused("Order not found");
        String next = Map.of(PROCESSING, PREPARATION, PREPARATION, DELIVERY, DELIVERY, DELIVERED).get(order.get("status"));
        if (next != null) {
            order.put("status", next);
            if (next.equals(DELIVERED)) order.put("delivered_at", Instant.now().toString());
        }
        Map<String, String> rest = store.get("restaurant", order.get("restaurant_id"));
        Map<String, Object> r = status("1");
        r.put("order_status", Integer.parseInt(order.get("status")));
        r.put("restaurant_name", rest == null ? "" : rest.get("name"));
        return r;
    }

    /** Where the order's receipt is (RECEIPT_PAGE on this server). */
    private Map<String, Object> receipt(Map<String, String> p) {
        Map<String, String> order = ownOrder(p);
        if (order == null) return refused("Order not found");
        Map<String, Object> r = status("1");
        r.put("receipt_url", "http://127.0.0.1:" + StubServer.port() + "/" + RECEIPT_PAGE + "?order_id=" + order.get("id"));
        return r;
    }

    /** The receipt: the order's lines and bill. */
    private Map<String, Object> receiptPage(Map<String, String> p) {
        Map<String, String> order = store.get("express_order", trim(p.get("order_id")));
        if (order == null) return refused("Order not found");
        Map<String, Object> r = status("1");
        r.put("order_id", order.get("id"));
        r.put("lines", lines(order));
        r.put("bill", bill(order));
        return r;
    }

    /** Cancels the user's order with the reason given, while the store has not started preparing it. */
    private Map<String, Object> cancel(Map<String, String> p) {
        Map<String, String> order = ownOrder(p);
        if (order == null) return refused("Order not found");
        String status = order.get("status");
        if (!status.equals(PROCESSING) && !status.equals(EPAY_PENDING)) return refused("The order can no longer be cancelled");
        order.put("status", CANCELLED);
        order.put("cancel_reason", trim(p.get("cancellationreason")));
        return status("1");
    }

    /** The user's delivered orders that have no rating yet. */
    private Map<String, Object> unrated(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        List<Object> ids = new ArrayList<>();
        for (Map<String, String> order : store.all("express_order")) {
            if (userId.equals(order.get("user_id")) && DELIVERED.equals(order.get("status"))
                    && !"true".equals(order.get("rated"))) ids.add(order.get("id"));
        }
        Map<String, Object> r = status("1");
        r.put("orders", ids);
        return r;
    }

    /** The support contacts of the express service in a country. */
    private Map<String, Object> country(Map<String, String> p) {
        Map<String, String> country = store.get("express_country", trim(p.get("country_code")));
        if (country == null) return refused("Country not served");
        Map<String, Object> r = status("1");
        for (String field : new String[]{"email", "phone", "address", "facebook_url", "instagram_url", "twitter_url"}) {
            r.put(field, country.getOrDefault(field, ""));
        }
        return r;
    }

    /** The tip bounds, how long a paid tip may be cancelled, and the delivered order's tip if it has one. */
    private Map<String, Object> tipSettings(Map<String, String> p) {
        Map<String, String> order = ownOrder(p);
        if (order == null || !DELIVERED.equals(order.get("status"))) return refused("Only a delivered order takes a tip");
        Map<String, Object> r = status("1");
        r.putAll(tippingSettings());
        r.put("currency_symbol", store.setting("currency_symbol"));
        Map<String, String> tip = store.find("tip", "order", order.get("id"));
        if (tip != null) r.put("tip_amount", number(tip.get("amount")));
        return r;
    }

    /** Sets the delivered order's tip (unpaid) within the bounds; a paid one stays as it is. */
    private Map<String, Object> addTip(Map<String, String> p) {
        Map<String, String> order = ownOrder(p);
        if (order == null || !DELIVERED.equals(order.get("status"))) return refused("Only a delivered order takes a tip");
        double amount = number(p.get("amount"));
        if (amount < number(store.setting("express_tip_min")) || amount > number(store.setting("express_tip_max"))) {
            return refused("The tip is out of bounds");
        }
        Map<String, String> tip = store.find("tip", "order", order.get("id"));
        if (tip != null && "true".equals(tip.get("paid"))) return refused("The tip is already paid");
        if (tip == null) tip = store.add("tip", new LinkedHashMap<>(Map.of("order", order.get("id"))));
        tip.put("amount", String.valueOf(amount));
        tip.put("confirmed", "false");
        Map<String, Object> r = status("1");
        r.put("tip_id", tip.get("id"));
        return r;
    }

    /** The user's tip, paid through the e-payment server: it may be cancelled for the settings' duration from now. */
    private Map<String, Object> confirmTip(Map<String, String> p) {
        Map<String, String> tip = ownTip(p);
        if (tip == null) return refused("Tip not found");
        if (!"true".equals(tip.get("paid"))) return refused("The tip is not paid");
        tip.put("confirmed", "true");
        tip.put("cancel_until", Instant.now().plusSeconds(60L * Long.parseLong(store.setting("express_tip_cancel_minutes"))).toString());
        return status("1");
    }

    /** Cancels the user's paid tip while its cancellation time lasts. */
    private Map<String, Object> cancelTip(Map<String, String> p) {
        Map<String, String> tip = ownTip(p);
        if (tip == null) return refused("Tip not found");
        String until = tip.get("cancel_until");
        if (until == null || Instant.now().isAfter(Instant.parse(until))) return refused("The tip can no longer be cancelled");
        store.remove("tip", tip.get("id"));
        return status("1");
    }

    private Map<String, String> ownOrder(Map<String, String> p) {
        Map<String, String> order = store.get("express_order", trim(p.get("order_id")));
        return order != null && trim(p.get("user_id")).equals(order.get("user_id")) ? order : null;
    }

    private Map<String, String> ownTip(Map<String, String> p) {
        Map<String, String> tip = store.get("tip", trim(p.get("tip_id")));
        if (tip == null) return null;
        Map<String, String> order = store.get("express_order", tip.get("order"));
        return order != null && trim(p.get("user_id")).equals(order.get("user_id")) ? tip : null;
    }

    private List<Map<String, String>> lines(Map<String, String> order) {
        List<Map<String, String>> lines = new ArrayList<>();
        for (Map<String, String> line : store.all("express_order_line")) {
            if (order.get("id").equals(line.get("order"))) lines.add(line);
        }
        return lines;
    }

    /** The order's bill: its lines, charges, discount and tax; the total also counts a paid tip. */
    private Map<String, Object> bill(Map<String, String> order) {
        double items = 0;
        for (Map<String, String> line : lines(order)) {
            items += number(line.get("price")) * Integer.parseInt(line.getOrDefault("quantity", "1"));
        }
        Map<String, String> tip = store.find("tip", "order", order.get("id"), "confirmed", "true");
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("items", items);
        bill.put("delivery", number(order.get("delivery_amount")));
        bill.put("drop_off", number(order.get("drop_off_fees")));
        bill.put("service", number(order.get("service_charge")));
        bill.put("discount", number(order.get("discount")));
        bill.put("tax", number(order.get("tax")));
        bill.put("total", items + number(order.get("delivery_amount")) + number(order.get("drop_off_fees"))
                + number(order.get("service_charge")) - number(order.get("discount")) + number(order.get("tax"))
                + (tip == null ? 0 : number(tip.get("amount"))));
        return bill;
    }

    private Map<String, Object> tippingSettings() {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("min_amount", number(store.setting("express_tip_min")));
        s.put("max_amount", number(store.setting("express_tip_max")));
        s.put("cancel_duration_minutes", Integer.parseInt(store.setting("express_tip_cancel_minutes")));
        return s;
    }

    private static Map<String, Object> tipJson(Map<String, String> tip) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("_id", tip.get("id"));
        t.put("amount", number(tip.get("amount")));
        t.put("confirmed", "true".equals(tip.get("confirmed")));
        t.put("cancel_until", tip.get("cancel_until"));
        return t;
    }

    private static double number(String s) {
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }
}
