package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Food client placed orders: the user's orders, newest first, and the details of one of them (its
 * food lines and its bill, computed from the stored "order_line" records). Works on the stored "order" records (seeded in
 * seed.properties). Paths are the values of the app's R.string names (values/orderdetail.xml).
 */
final class FoodOrdersHandler extends AreaHandler {
    static final String ORDER_DETAIL_URL = "app/order/details";
    static final String PAST_ORDER_URL = "app/order/history";
    static final String[] PATHS = {ORDER_DETAIL_URL, PAST_ORDER_URL};

    FoodOrdersHandler(Store store) {
        super(store, PATHS);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case ORDER_DETAIL_URL: return orderDetails(p);
            case PAST_ORDER_URL: return pastOrders(p);
            default: return null;
        }
    }

    /**
     * The user's own order: restaurant, delivery address, driver, payment, its food lines (price at
     * the time of ordering, less the food's offer percentage) and the bill: item total, offer
     * discount, the order's delivery charge and fees, grand total.
     */
    private Map<String, Object> orderDetails(Map<String, String> p) {
        Map<String, String> order = store.get("order", trim(p.get("order_id")));
        if (order == null || !trim(p.get("user_id")).equals(order.get("user_id"))) return refused("Order not found");
        Map<String, String> rest = store.get("restaurant", order.get("restaurant_id"));
        Map<String, String> address = store.get("address", order.get("address_id"));

        List<Object> foods = new ArrayList<>();
        Map<String, Object> bill = bill(store, order, foods);

        Map<String, Object> o = new LinkedHashMap<>();
        o.put("order_id", order.get("id"));
        o.put("order_number", order.get("id"));
        o.put("order_status", order.getOrDefault("status", ""));
        o.put("order_date", order.getOrDefault("created_at", ""));
        o.put("restaurant_id", order.get("restaurant_id"));
        o.put("restaurant_name", rest == null ? "" : rest.get("name"));
        o.put("restaurant_address", rest == null ? "" : rest.getOrDefault("address", ""));
        o.put("restaurant_lat", rest == null ? "" : rest.getOrDefault("latitude", ""));
        o.put("restaurant_lng", rest == null ? "" : rest.getOrDefault("longitude", ""));
        o.put("delivery_address", address == null ? "" : address.get("line1"));
        o.put("address_type", address == null ? "" : address.get("type"));
        o.put("user_lat", address == null ? "" : address.get("lat"));
        o.put("user_lng", address == null ? "" : address.get("lng"));
        o.put("driver_name", order.getOrDefault("driver_name", ""));
        o.put("driver_phone", order.getOrDefault("driver_phone", ""));
        o.put("driver_image", order.getOrDefault("driver_image", ""));
        o.put("tracking_id", order.getOrDefault("tracking_id", ""));
        o.put("payment_method", order.getOrDefault("payment_method", "cash"));
        // a paid order's payment reads "success", as the order status screen reads it
        o.put("payment_status", "paid".equals(order.get("payment_status")) ? "success" : order.getOrDefault("payment_status", ""));
        o.put("currency_symbol", store.setting("currency_symbol"));
        o.put("foods", foods);
        o.put("billing", bill);
        Map<String, Object> r = status("1");
        r.put("response", o);
        return r;
    }

    /** The order's bill; its food lines are added to foods. */
    static Map<String, Object> bill(Store store, Map<String, String> order, List<Object> foods) {
        double itemTotal = 0, offer = 0;
        for (Map<String, String> line : store.all("order_line")) {
            if (!order.get("id").equals(line.get("order"))) continue;
            Map<String, String> food = store.get("food", line.get("food"));
            int quantity = Integer.parseInt(line.getOrDefault("quantity", "1"));
            double price = number(line.get("price"));
            double total = price * quantity;
            itemTotal += total;
            offer += total * number(food == null ? null : food.get("offer_percent")) / 100;
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("food_id", line.get("food"));
            f.put("name", food == null ? "" : food.get("name"));
            f.put("quantity", String.valueOf(quantity));
            f.put("price", String.valueOf(price));
            f.put("total", String.valueOf(total));
            foods.add(f);
        }
        double delivery = number(order.get("delivery_charge"));
        double serviceTax = number(order.get("service_tax"));
        double nightFee = number(order.get("night_fee"));
        double surgeFee = number(order.get("surge_fee"));
        double serviceCharge = number(order.get("service_charge"));
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("item_total", itemTotal);
        bill.put("offer_discount", offer);
        bill.put("delivery_amount", delivery);
        bill.put("service_tax", serviceTax);
        bill.put("night_fee", nightFee);
        bill.put("surge_fee", surgeFee);
        bill.put("service_charge", serviceCharge);
        bill.put("grand_total", itemTotal - offer + delivery + serviceTax + nightFee + surgeFee + serviceCharge);
        return bill;
    }

    /** The user's orders, newest first, each with its restaurant, status, date and grand total. */
    private Map<String, Object> pastOrders(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        if (store.get("user", userId) == null) return refused("Unknown user");
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> order : store.all("order")) {
            if (userId.equals(order.get("user_id"))) mine.add(order);
        }
        mine.sort((a, b) -> b.getOrDefault("created_at", "").compareTo(a.getOrDefault("created_at", "")));
        List<Object> list = new ArrayList<>();
        for (Map<String, String> order : mine) {
            Map<String, String> rest = store.get("restaurant", order.get("restaurant_id"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("order_id", order.get("id"));
            o.put("restaurant_name", rest == null ? "" : rest.get("name"));
            o.put("order_status", order.getOrDefault("status", ""));
            o.put("order_date", order.getOrDefault("created_at", ""));
            o.put("grand_total", String.format(java.util.Locale.ROOT, "%.2f", (Double) bill(store, order, new ArrayList<>()).get("grand_total")));
            o.put("currency_symbol", store.setting("currency_symbol"));
            list.add(o);
        }
        Map<String, Object> r = status("1");
        r.put("orders", list);
        return r;
    }

    private static double number(String s) {
        return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
    }
}
