package stubserver;

import java.time.Instant;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Food client order payment, on the e-payment base (BASE_URL_E_PAYMENT = /epay/): the order status
 * screen changes a placed order's payment method (the user chose one in the payment sheet), or
 * cancels the order when its online payment was cancelled. Works on the stored "order" records
 * (seeded in seed.properties). On the app's base (BASE_URL), the cancel screen lists the
 * cancellation reasons (seeded "cancel_reason" records) and cancels an order with the one picked.
 * Checkout on the app's base: the user's saved addresses that the restaurant delivers to, and
 * the bill for the one picked (check cart, remembered in a "checkout" record); the user's saved
 * cards; paying the cart by card, which the gateway stand-in (PaymentGateway) answers: paid, the
 * cart becomes an order (with its "order_line" records) and a new card may be saved ("card").
 * Paths are the values of the app's R.string names (values/order.xml, values/tracking.xml,
 * values/checkout.xml).
 */
final class FoodCheckoutHandler extends AreaHandler {
    static final String CHANGE_PAYMENT_METHOD = "epay/order/payment/change";
    static final String CANCEL_PAYMENT_METHOD = "epay/order/payment/cancel";
    static final String CANCEL_REASON_URL = "app/order/cancel/reasons";
    static final String CANCEL_REASON_SUBMIT_URL = "app/order/cancel";
    static final String RESTUARANT_CHECK_CART_URL = "app/cart/check";
    static final String ADD_CARD_LIST_URL = "app/card/list";
    static final String STRIPE_PAYMENT_URL = "app/card/pay";
    static final String[] PATHS = {CHANGE_PAYMENT_METHOD, CANCEL_PAYMENT_METHOD, CANCEL_REASON_URL, CANCEL_REASON_SUBMIT_URL,
            RESTUARANT_CHECK_CART_URL, ADD_CARD_LIST_URL, STRIPE_PAYMENT_URL};

    FoodCheckoutHandler(Store store) {
        super(store, PATHS);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case CHANGE_PAYMENT_METHOD: return changePaymentMethod(p);
            case CANCEL_PAYMENT_METHOD: return cancelOrder(p);
            case CANCEL_REASON_URL: return cancelReasons(p);
            case CANCEL_REASON_SUBMIT_URL: return cancelWithReason(p);
            case RESTUARANT_CHECK_CART_URL: return checkCart(p);
            case ADD_CARD_LIST_URL: return cardList(p);
            case STRIPE_PAYMENT_URL: return payByCard(p);
            default: return null;
        }
    }

    /**
     * The method the user picked for an order still open (action_id = the order's id): stored with
     * its display name and icon; the order's payment is pending again under the new method.
     * Answers status true (the app compares the text "true").
     */
    private Map<String, Object> changePaymentMethod(Map<String, String> p) {
        Map<String, String> order = store.get("order", trim(p.get("action_id")));
        if (order == null) return failed("Order not found");
        if ("cancelled".equals(order.get("status"))) return failed("The order was cancelled");
        if ("paid".equals(order.get("payment_status"))) return failed("The order is already paid");
        String method = trim(p.get("payment_method"));
        if (method.isEmpty()) return failed("No payment method");
        order.put("payment_method", method);
        order.put("payment_display_name", trim(p.get("display_name")));
        order.put("payment_icon", trim(p.get("icon")));
        order.put("payment_status", "pending");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", true);
        r.put("order_id", order.get("id"));
        r.put("payment_method", method);
        return r;
    }

    /** Cancels the user's own order, not yet picked up, keeping the reason given. */
    private Map<String, Object> cancelOrder(Map<String, String> p) {
        Map<String, String> order = store.get("order", trim(p.get("order_id")));
        if (order == null || !trim(p.get("user_id")).equals(order.get("user_id"))) return refused("Order not found");
        if ("cancelled".equals(order.get("status"))) return refused("The order was already cancelled");
        if ("driver_pickedup".equals(order.get("status")) || "delivered".equals(order.get("status"))) {
            return refused("The order can no longer be cancelled");
        }
        order.put("status", "cancelled");
        order.put("cancellation_reason", trim(p.get("cancellationreason")));
        Map<String, Object> r = status("1");
        r.put("message", "Order cancelled");
        return r;
    }

    /** The reasons a stored order can be cancelled for: list of {_id, reason}. */
    private Map<String, Object> cancelReasons(Map<String, String> p) {
        if (store.get("order", trim(p.get("order_id"))) == null) return refused("Order not found");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> reason : store.all("cancel_reason")) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("_id", reason.get("id"));
            r.put("reason", reason.get("reason"));
            list.add(r);
        }
        Map<String, Object> r = status("1");
        r.put("list", list);
        return r;
    }

    /** Cancels the order with one of the listed reasons (its id) or "others". */
    private Map<String, Object> cancelWithReason(Map<String, String> p) {
        String reason = trim(p.get("cancellationreason"));
        if (!reason.equals("others") && store.get("cancel_reason", reason) == null) return refused("Unknown reason");
        return cancelOrder(p);
    }

    private static Map<String, Object> failed(String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", false);
        r.put("message", message);
        return r;
    }
    /**
     * The user's addresses within settings.delivery_radius_km of the cart's restaurant; with
     * address_id (one of them), that address is kept for the order and the bill for it is added.
     */
    private Map<String, Object> checkCart(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        Map<String, String> rest = store.get("restaurant", trim(p.get("restaurant_id")));
        if (store.get("user", userId) == null || rest == null) return refused("Unknown user or restaurant");
        if (cartLines(userId, rest.get("id")).isEmpty()) return refused("The cart is empty");
        double radius = Double.parseDouble(store.setting("delivery_radius_km"));
        List<Object> accepted = new ArrayList<>();
        Map<String, String> picked = null;
        for (Map<String, String> address : store.all("address")) {
            if (!userId.equals(address.get("user_id")) || km(rest, address) > radius) continue;
            accepted.add(FoodAccountHandler.addressRow(address));
            if (address.get("id").equals(p.get("address_id"))) picked = address;
        }
        Map<String, Object> r = status("1");
        r.put("address_details", accepted);
        if (p.containsKey("address_id")) {
            if (picked == null) return refused("The restaurant does not deliver to this address");
            Map<String, String> checkout = store.find("checkout", "user_id", userId);
            if (checkout == null) checkout = store.add("checkout", Map.of("user_id", userId));
            checkout.put("restaurant_id", rest.get("id"));
            checkout.put("address_id", picked.get("id"));
            r.put("billing", billing(rest, picked, cartLines(userId, rest.get("id"))));
        }
        return r;
    }

    /** The bill of a cart delivered to an address, under the names of the card screens' extras. */
    private Map<String, Object> billing(Map<String, String> rest, Map<String, String> address, List<Map<String, String>> lines) {
        double items = 0, offer = 0;
        int count = 0;
        for (Map<String, String> line : lines) {
            Map<String, String> food = store.get("food", line.get("food_id"));
            int quantity = Integer.parseInt(line.get("quantity"));
            double total = unitPrice(line) * quantity;
            items += total;
            offer += total * Double.parseDouble(food.getOrDefault("offer_percent", "0")) / 100;
            count += quantity;
        }
        double km = km(rest, address);
        double delivery = Math.round(Double.parseDouble(store.setting("delivery_base_fee"))
                + Double.parseDouble(store.setting("delivery_fee_per_km")) * km);
        double service = Double.parseDouble(store.setting("service_charge"));
        int minutes = Integer.parseInt(rest.getOrDefault("store_time", "30").replaceAll("\\D", "")) + (int) Math.round(km * 4);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("total_items", String.valueOf(count));
        b.put("estimate", money(items));
        b.put("offer_discount", money(offer));
        b.put("delivery_amount", money(delivery));
        b.put("service_charge", money(service));
        b.put("topay", money(items - offer + delivery + service));
        for (String none : new String[]{"servicetax", "night_fee", "surge_fee", "coupon_discount", "driver_charge", "admin_driver_charge"}) {
            b.put(none, "0");
        }
        b.put("coupon_code", "");
        b.put("timetaken", String.valueOf(minutes));
        b.put("dist_travel", String.format(java.util.Locale.ROOT, "%.1f", km));
        b.put("delivery_add", address.get("line1"));
        b.put("address_type", address.get("type"));
        b.put("select_latitude", address.get("lat"));
        b.put("select_longitude", address.get("lng"));
        b.put("house_number", address.getOrDefault("door_no", ""));
        b.put("landmark", address.getOrDefault("landmark", ""));
        return b;
    }

    /** The user's saved cards: the number as shown, expiry and the gateway customer. */
    private Map<String, Object> cardList(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        if (store.get("user", userId) == null) return refused("Unknown user");
        List<Object> cards = new ArrayList<>();
        for (Map<String, String> card : store.all("card")) {
            if (!userId.equals(card.get("user_id"))) continue;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("card_number", card.get("card_number"));
            c.put("exp_month", card.get("exp_month"));
            c.put("exp_year", card.get("exp_year"));
            c.put("customer_id", card.get("customer_id"));
            cards.add(c);
        }
        Map<String, Object> r = status("1");
        r.put("cards", cards);
        return r;
    }

    /**
     * Pays the user's cart at rest_id, to the address checked, with a new card (number, expiry and
     * CVC checked) or a saved one (customer_id, CVC). The amount must be the bill's. The gateway
     * decides; paid, the cart becomes an order, paid by card.
     */
    private Map<String, Object> payByCard(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        Map<String, String> rest = store.get("restaurant", trim(p.get("rest_id")));
        if (store.get("user", userId) == null || rest == null) return refused("Unknown user or restaurant");
        List<Map<String, String>> lines = cartLines(userId, rest.get("id"));
        if (lines.isEmpty()) return refused("The cart is empty");
        Map<String, String> checkout = store.find("checkout", "user_id", userId, "restaurant_id", rest.get("id"));
        if (checkout == null) return refused("Choose a delivery address first");
        Map<String, String> address = store.get("address", checkout.get("address_id"));
        if (!trim(p.get("cvc_number")).matches("\\d{3,4}")) return refused("Invalid card details");
        if (trim(p.get("card_type")).equals("old")) {
            if (store.find("card", "user_id", userId, "customer_id", trim(p.get("customer_id"))) == null) return refused("Unknown card");
        } else if (!validCard(trim(p.get("card_number")), trim(p.get("exp_month")), trim(p.get("exp_year")))) {
            return refused("Invalid card details");
        }
        Map<String, Object> bill = billing(rest, address, lines);
        String total = (String) bill.get("topay");
        try {
            if (Math.abs(Double.parseDouble(trim(p.get("amount"))) - Double.parseDouble(total)) > 0.005) return refused("The amount to pay has changed");
        } catch (NumberFormatException e) {
            return refused("Invalid amount");
        }
        if (!PaymentGateway.charge()) return refused("The card was declined");

        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("user_id", userId);
        fields.put("restaurant_id", rest.get("id"));
        fields.put("address_id", address.get("id"));
        fields.put("status", "order_received");
        fields.put("payment_method", "card");
        fields.put("payment_status", "paid");
        fields.put("created_at", WalletHandler.ISO.format(Instant.now()));
        fields.put("delivery_charge", (String) bill.get("delivery_amount"));
        fields.put("service_charge", (String) bill.get("service_charge"));
        Map<String, String> order = store.add("order", fields);
        for (Map<String, String> line : lines) {
            Map<String, String> orderLine = new LinkedHashMap<>();
            orderLine.put("order", order.get("id"));
            orderLine.put("food", line.get("food_id"));
            orderLine.put("quantity", line.get("quantity"));
            orderLine.put("price", money(unitPrice(line)));
            store.add("order_line", orderLine);
            store.remove("cart_item", line.get("id"));
        }
        store.remove("checkout", checkout.get("id"));
        if (trim(p.get("card_type")).equals("new") && trim(p.get("save_card")).equals("yes")) {
            String number = trim(p.get("card_number"));
            Map<String, String> card = new LinkedHashMap<>();
            card.put("user_id", userId);
            card.put("card_number", "**** **** **** " + number.substring(number.length() - 4));
            card.put("exp_month", trim(p.get("exp_month")));
            card.put("exp_year", trim(p.get("exp_year")));
            card.put("customer_id", "cus_" + order.get("id"));
            store.add("card", card);
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("order_id", order.get("id"));
        o.put("restaurant_name", rest.get("name"));
        o.put("total", total);
        o.put("status", order.get("status"));
        o.put("food_count", bill.get("total_items"));
        o.put("user_lat", address.get("lat"));
        o.put("user_lng", address.get("lng"));
        o.put("restaurant_lat", rest.get("latitude"));
        o.put("restaurant_lng", rest.get("longitude"));
        Map<String, Object> r = status("1");
        r.put("order", o);
        return r;
    }

    /** A card number passing the Luhn check, a month 01-12 and a year whose month is not over. */
    static boolean validCard(String number, String month, String year) {
        if (!number.matches("\\d{13,19}") || !month.matches("0[1-9]|1[0-2]") || !year.matches("\\d{4}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0 && !YearMonth.of(Integer.parseInt(year), Integer.parseInt(month)).isBefore(YearMonth.now());
    }

    private List<Map<String, String>> cartLines(String userId, String restaurantId) {
        List<Map<String, String>> lines = new ArrayList<>();
        for (Map<String, String> item : store.all("cart_item")) {
            if (userId.equals(item.get("user_id")) && restaurantId.equals(item.get("restaurant_id"))) lines.add(item);
        }
        return lines;
    }

    /** A cart line's unit price: its food's, plus its add-ons' and its base packs' chosen items' (addon prices). */
    private double unitPrice(Map<String, String> line) {
        double price = Double.parseDouble(store.get("food", line.get("food_id")).get("price"));
        String chosen = line.getOrDefault("addons", "");
        for (String pack : line.getOrDefault("base_packs", "").split(";")) {
            if (pack.contains(":")) chosen += "," + pack.substring(pack.indexOf(':') + 1);
        }
        for (String id : chosen.split(",")) {
            Map<String, String> addon = store.get("addon", id);
            if (addon != null && !addon.getOrDefault("price", "").isEmpty()) price += Double.parseDouble(addon.get("price"));
        }
        return price;
    }

    private static double km(Map<String, String> rest, Map<String, String> address) {
        return distanceKm(Double.parseDouble(rest.get("latitude")), Double.parseDouble(rest.get("longitude")),
                Double.parseDouble(address.get("lat")), Double.parseDouble(address.get("lng")));
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }
}
