/*
 * Serves the express cart paths: answer hands each one to a method that reads and writes records
 * in the shared store. Every call except the drop-off list finds the user's cart by user_id. Line
 * changes other than NEW, the coupon, the drop-off choice and checkout must also carry that cart's
 * id. No totals are kept on the cart: reply and checkout rebuild the bill each time from the
 * lines, the products' current prices, the settings and the coupon, with delivery measured to the
 * request's position. Checkout copies the lines into order lines before it deletes the cart and
 * its lines.
 */
package stubserver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The express cart server (on BASE_URL_EXPRESS; JSON bodies): a user's cart, one store's lines at a
 * time, changed line by line (action_type NEW adds a line, ADD and SUBTRACT change its quantity by
 * one, DELETE removes it, UPDATE_FOOD sets its quantity, note, options and offer items) and priced
 * from the store's products ("food" records, a dark store's "dsproduct" records with their
 * discount; options from "addon"): delivery (settings delivery_base_fee plus delivery_fee_per_km
 * from the store, none for a free-delivery store), the drop-off option's fees
 * ("express_delivery_mode"), service_charge, a coupon ("express_coupon": Percentage or Flat, from a
 * target amount, at most max_off off); the products it suggests (the store's recommended ones not
 * in the cart); and the checkout, which turns the cart into an express order ("express_order" and
 * its "express_order_line" records, as ExpressOrdersHandler lists them): placed (cash) or waiting
 * for its online payment.
 *
 * Records: "express_cart" (user_id, restaurant_id, coupon_code, delivery_mode_id, created_at,
 * updated_at) and its "express_cart_line" (cart, food_id, quantity, instruction, type, addons,
 * base_packs, type_pack, offer_id, offer_items).
 */
final class ExpressCartHandler extends AreaHandler {
    static final String CART = "express/cart";
    static final String GET = "express/cart/get";
    static final String COUPON = "express/cart/coupon";
    static final String RECOMMENDATIONS = "express/cart/recommendations";
    static final String DELIVERY_MODES = "express/cart/delivery-modes";
    static final String DELIVERY_MODE = "express/cart/delivery-mode";
    static final String CHECKOUT = "express/cart/checkout";

    ExpressCartHandler(Store store) {
        super(store, CART, GET, COUPON, RECOMMENDATIONS, DELIVERY_MODES, DELIVERY_MODE, CHECKOUT);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case CART: return change(p);
            case GET: return reply(cartOf(trim(p.get("user_id"))), p);
            case COUPON: return coupon(p);
            case RECOMMENDATIONS: return recommendations(p);
            case DELIVERY_MODES: return deliveryModes();
            case DELIVERY_MODE: return deliveryMode(p);
            case CHECKOUT: return checkout(p);
            default: return null;
        }
    }

    /** One change of a line of the user's cart; a NEW line of another store starts a new cart. */
    private Map<String, Object> change(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        if (store.get("user", userId) == null) return error("Unknown user");
        String storeId = trim(p.get("resto_id"));
        String action = trim(p.get("action_type"));
        Map<String, String> cart = cartOf(userId);
        if (action.equals("NEW")) {
            Map<String, String> product = product(trim(p.get("food.food_id")), storeId);
            if (product == null) return error("This product is not sold by this store");
            if (cart != null && !storeId.equals(cart.get("restaurant_id"))) {
                removeCart(cart);
                cart = null;
            }
            if (cart == null) {
                Map<String, String> fields = new LinkedHashMap<>();
                fields.put("user_id", userId);
                fields.put("restaurant_id", storeId);
                fields.put("created_at", Instant.now().toString());
                cart = store.add("express_cart", fields);
            }
            int quantity = (int) number(p.get("food.quantity"));
            if (quantity < 1 || over(product, quantity)) return error("Maximum quantity reached");
            Map<String, String> line = new LinkedHashMap<>();
            line.put("cart", cart.get("id"));
            line.put("food_id", product.get("id"));
            details(line, p);
            store.add("express_cart_line", line);
        } else {
            if (cart == null || !cart.get("id").equals(trim(p.get("cart_id")))) return error("No such cart");
            Map<String, String> line = store.get("express_cart_line", trim(p.get("food._id")));
            if (line == null || !cart.get("id").equals(line.get("cart"))) return error("No such line in the cart");
            Map<String, String> product = product(line.get("food_id"), cart.get("restaurant_id"));
            int quantity = (int) number(line.get("quantity"));
            switch (action) {
                case "ADD": quantity++; break;
                case "SUBTRACT": quantity--; break;
                case "DELETE": quantity = 0; break;
                case "UPDATE_FOOD":
                    details(line, p);
                    quantity = (int) number(p.get("food.quantity"));
                    break;
                default: return error("Unknown action " + action);
            }
            if (quantity > 0 && over(product, quantity)) return error("Maximum quantity reached");
            if (quantity <= 0) store.remove("express_cart_line", line.get("id"));
            else line.put("quantity", String.valueOf(quantity));
        }
        cart.put("updated_at", Instant.now().toString());
        return reply(cart, p);
    }

    private Map<String, Object> coupon(Map<String, String> p) {
        Map<String, String> cart = cartOf(trim(p.get("user_id")));
        if (cart == null || !cart.get("id").equals(trim(p.get("cart_id")))) return error("No such cart");
        Map<String, String> coupon = store.get("express_coupon", trim(p.get("coupon_code")).toUpperCase());
        if (coupon == null) return error("This promo code does not exist");
        if (items(cart) < number(coupon.get("target_amount"))) return error("The order does not reach the promo code's minimum");
        cart.put("coupon_code", coupon.get("id"));
        return reply(cart, p);
    }

    /** The store's recommended products that are not in the cart. */
    private Map<String, Object> recommendations(Map<String, String> p) {
        Map<String, String> cart = cartOf(trim(p.get("user_id")));
        List<Object> list = new ArrayList<>();
        if (cart != null) {
            List<String> inCart = new ArrayList<>();
            for (Map<String, String> line : lines(cart)) inCart.add(line.get("food_id"));
            for (Map<String, String> food : store.all("food")) {
                if (!cart.get("restaurant_id").equals(food.get("restaurant")) || inCart.contains(food.get("id"))
                        || !Boolean.parseBoolean(food.get("recommended"))) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("_id", food.get("id"));
                item.put("food_id", food.get("id"));
                item.put("food_name", food.get("name"));
                item.put("description", food.getOrDefault("description", ""));
                item.put("price", food.get("price"));
                item.put("category_id", food.get("category"));
                item.put("maxQuantity", (int) number(food.get("max_quantity")));
                item.put("hasConfiguration", store.find("addon_group", "food", food.get("id")) != null);
                item.put("availability", true);
                list.add(item);
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("recommendations", list);
        r.put("status", true);
        return r;
    }

    private Map<String, Object> deliveryModes() {
        List<Object> modes = new ArrayList<>();
        for (Map<String, String> mode : store.all("express_delivery_mode")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("_id", mode.get("id"));
            Map<String, String> name = new LinkedHashMap<>();
            for (String language : new String[] {"en", "fr", "ar"}) {
                if (mode.containsKey("name_" + language)) name.put(language, mode.get("name_" + language));
            }
            m.put("name", name);
            m.put("additional_fees", number(mode.get("fees")));
            m.put("address_details_required", Boolean.parseBoolean(mode.get("address_details_required")));
            m.put("comment", Boolean.parseBoolean(mode.get("comment")));
            m.put("is_default", Boolean.parseBoolean(mode.get("default")));
            modes.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", true);
        r.put("delivery_modes", modes);
        return r;
    }

    private Map<String, Object> deliveryMode(Map<String, String> p) {
        Map<String, String> cart = cartOf(trim(p.get("user_id")));
        if (cart == null || !cart.get("id").equals(trim(p.get("cart_id")))) return error("No such cart");
        if (store.get("express_delivery_mode", trim(p.get("delivery_mode_id"))) == null) return error("No such drop-off option");
        cart.put("delivery_mode_id", trim(p.get("delivery_mode_id")));
        return reply(cart, p);
    }

    /**
     * The cart becomes an express order: placed when paid in cash (no method, or "cash"), waiting
     * for its online payment with another of the e-payment methods; its lines, bill and delivery
     * details are kept. A store closed now takes it for later (scheduled).
     */
    private Map<String, Object> checkout(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        Map<String, String> cart = cartOf(userId);
        if (cart == null || !cart.get("id").equals(trim(p.get("cart_id"))) || lines(cart).isEmpty()) return error("The cart is empty");
        String methodId = trim(p.get("payment_method"));
        Map<String, String> method = methodId.isEmpty() ? null : store.get("payment_method", methodId.toLowerCase());
        if (!methodId.isEmpty() && method == null) return error("Unknown payment method");
        boolean cash = method == null || method.get("id").equalsIgnoreCase("cash");
        double[] at = position(p, "delivery_address.loc.coordinates");
        Map<String, Object> bill = bill(cart, at[0], at[1]);
        Map<String, String> rest = store.get("restaurant", cart.get("restaurant_id"));
        Map<String, String> order = new LinkedHashMap<>();
        order.put("user_id", userId);
        order.put("restaurant_id", cart.get("restaurant_id"));
        order.put("status", cash ? ExpressOrdersHandler.PROCESSING : ExpressOrdersHandler.EPAY_PENDING);
        order.put("created_at", Instant.now().toString());
        order.put("address", trim(p.get("delivery_address.fulladres")));
        order.put("address_type", trim(p.get("delivery_address.type")));
        order.put("delivery_note", trim(p.get("delivery_note")));
        order.put("delivery_amount", String.valueOf(bill.get("delivery_charge")));
        order.put("drop_off_fees", String.valueOf(bill.get("delivery_mode_price")));
        order.put("service_charge", String.valueOf(bill.get("service_charge")));
        order.put("discount", String.valueOf(bill.get("coupon_discount")));
        order.put("payment_method", cash ? "" : method.get("display_name"));
        order.put("recipient_name", trim(p.get("recipient_name")));
        order.put("recipient_phone", trim(p.get("recipient_phone")));
        order = store.add("express_order", order);
        for (Map<String, String> line : lines(cart)) {
            Map<String, String> product = product(line.get("food_id"), cart.get("restaurant_id"));
            Map<String, String> ordered = new LinkedHashMap<>();
            ordered.put("order", order.get("id"));
            ordered.put("food_id", line.get("food_id"));
            ordered.put("name", product == null ? "" : product.get("name"));
            ordered.put("quantity", line.get("quantity"));
            ordered.put("price", String.valueOf(unitPrice(line, product)));
            ordered.put("description", product == null ? "" : product.getOrDefault("description", ""));
            ordered.put("note", line.getOrDefault("instruction", ""));
            store.add("express_order_line", ordered);
        }
        removeCart(cart);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", true);
        r.put("order_id", order.get("id"));
        r.put("scheduled", rest != null && "false".equals(rest.get("is_open")));
        return r;
    }

    /** The cart as the app reads it (CartDataResponse), priced for the request's position. */
    private Map<String, Object> reply(Map<String, String> cart, Map<String, String> p) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", cart != null);
        if (cart == null) {
            r.put("errors", errors("No cart"));
            return r;
        }
        double[] at = {number(p.get("lat")), number(p.get("lng"))};
        Map<String, Object> data = bill(cart, at[0], at[1]);
        Map<String, String> user = store.get("user", cart.get("user_id"));
        Map<String, String> rest = store.get("restaurant", cart.get("restaurant_id"));
        data.put("_id", cart.get("id"));
        data.put("createdAt", cart.get("created_at"));
        data.put("updatedAt", cart.getOrDefault("updated_at", cart.get("created_at")));
        data.put("restaurant_id", cart.get("restaurant_id"));
        data.put("user_id", cart.get("user_id"));
        List<Object> details = new ArrayList<>();
        for (Map<String, String> line : lines(cart)) {
            Map<String, String> product = product(line.get("food_id"), cart.get("restaurant_id"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("_id", line.get("id"));
            d.put("food_id", line.get("food_id"));
            d.put("price", unitPrice(line, product));
            d.put("instruction", line.getOrDefault("instruction", ""));
            d.put("quantity", (int) number(line.get("quantity")));
            d.put("type", line.getOrDefault("type", ""));
            d.put("has_offer", false);
            d.put("original_price", product == null ? 0 : number(product.get("price")));
            d.put("offer_discount", 0);
            details.add(d);
        }
        data.put("cart_details", details);
        if (user != null) {
            data.put("user_details", Map.of("_id", user.get("id"), "email", user.getOrDefault("email", ""),
                    "last_name", user.getOrDefault("last_name", ""),
                    "username", (user.getOrDefault("first_name", "") + " " + user.getOrDefault("last_name", "")).trim()));
        }
        data.put("offer_type", cart.containsKey("coupon_code") ? "COUPON" : "NONE");
        data.put("currency_code", store.setting("currency_code"));
        data.put("currency_symbol", store.setting("currency_symbol"));
        data.put("loyalty_points", 0);
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("city", "");
        address.put("country", rest == null ? "" : rest.getOrDefault("country", ""));
        address.put("country_code", rest == null ? "" : rest.getOrDefault("country_iso", ""));
        address.put("currency_symbol", store.setting("currency_symbol"));
        address.put("fulladres", rest == null ? "" : rest.getOrDefault("address", ""));
        address.put("lat", rest == null ? 0 : number(rest.get("latitude")));
        address.put("line1", rest == null ? "" : rest.getOrDefault("address", ""));
        address.put("lng", rest == null ? 0 : number(rest.get("longitude")));
        address.put("state", "");
        Map<String, Object> restaurant = new LinkedHashMap<>();
        restaurant.put("_id", cart.get("restaurant_id"));
        restaurant.put("address", address);
        restaurant.put("store_type", rest == null ? "" : rest.getOrDefault("store_type", ""));
        restaurant.put("phone", Map.of("code", store.setting("country_code")));
        data.put("restaurant_details", restaurant);
        Map<String, String> coupon = store.get("express_coupon", cart.get("coupon_code"));
        if (coupon != null) {
            data.put("coupon_code", coupon.get("id"));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("type", coupon.get("type"));
            c.put("code", coupon.get("id"));
            c.put("max_off", number(coupon.get("max_off")));
            c.put("amount", number(coupon.get("amount")));
            c.put("target_amount", number(coupon.get("target_amount")));
            c.put("coupon_title", coupon.getOrDefault("title", ""));
            c.put("dedicated_message", coupon.getOrDefault("message", ""));
            data.put("coupon", c);
        }
        r.put("data", data);
        return r;
    }

    /** The cart's bill: its products, delivery from the store to (lat, lng), drop-off option, service, coupon. */
    private Map<String, Object> bill(Map<String, String> cart, double lat, double lng) {
        double items = items(cart);
        Map<String, String> rest = store.get("restaurant", cart.get("restaurant_id"));
        boolean free = rest != null && Boolean.parseBoolean(rest.get("free_delivery"));
        double delivery = 0;
        if (!free && rest != null) {
            double km = distanceKm(number(rest.get("latitude")), number(rest.get("longitude")), lat, lng);
            delivery = number(store.setting("delivery_base_fee")) + Math.round(km) * number(store.setting("delivery_fee_per_km"));
        }
        Map<String, String> mode = store.get("express_delivery_mode", cart.get("delivery_mode_id"));
        double dropOff = mode == null ? 0 : number(mode.get("fees"));
        double service = number(store.setting("service_charge"));
        double discount = 0;
        Map<String, String> coupon = store.get("express_coupon", cart.get("coupon_code"));
        if (coupon != null && items >= number(coupon.get("target_amount"))) {
            discount = "Percentage".equals(coupon.get("type")) ? items * number(coupon.get("amount")) / 100 : number(coupon.get("amount"));
            if (number(coupon.get("max_off")) > 0) discount = Math.min(discount, number(coupon.get("max_off")));
        }
        double total = items + delivery + dropOff + service - discount;
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("sub_total", items);
        b.put("total_before_coupon", items);
        b.put("total_after_coupon", items - discount);
        b.put("coupon_discount", discount);
        b.put("max_off", coupon == null ? 0 : number(coupon.get("max_off")));
        b.put("free_delivery", free);
        b.put("delivery_charge", delivery);
        b.put("delivery_mode_price", dropOff);
        b.put("service_charge", service);
        b.put("discount_amount", 0);
        b.put("total_tax", 0);
        b.put("tax_value", 0);
        b.put("total_ttc", total);
        return b;
    }

    private double items(Map<String, String> cart) {
        double items = 0;
        for (Map<String, String> line : lines(cart)) {
            items += unitPrice(line, product(line.get("food_id"), cart.get("restaurant_id"))) * number(line.get("quantity"));
        }
        return items;
    }

    /** The product's price (a dark store's less its discount) plus its chosen addons'. */
    private double unitPrice(Map<String, String> line, Map<String, String> product) {
        if (product == null) return 0;
        // A food's offer (offer_percent, as the store's menu shows it), a dark-store product's discount.
        String off = product.containsKey("offer_percent") ? product.get("offer_percent") : product.get("discount_percentage");
        double price = number(product.get("price")) * (1 - number(off) / 100);
        for (String id : list(line.get("addons"))) {
            Map<String, String> addon = store.get("addon", id);
            if (addon != null) price += number(addon.get("price"));
        }
        return price;
    }

    /** A product of the store: one of its foods, or of its dark-store categories. */
    private Map<String, String> product(String id, String storeId) {
        Map<String, String> food = store.get("food", id);
        if (food != null) return storeId.equals(food.get("restaurant")) ? food : null;
        Map<String, String> ds = store.get("dsproduct", id);
        Map<String, String> category = ds == null ? null : store.get("dscategory", ds.get("category"));
        return category != null && storeId.equals(category.get("store")) ? ds : null;
    }

    private static boolean over(Map<String, String> product, int quantity) {
        double max = number(product.get("max_quantity"));
        return max > 0 && quantity > max;
    }

    private void details(Map<String, String> line, Map<String, String> p) {
        line.put("quantity", String.valueOf((int) number(p.get("food.quantity"))));
        line.put("instruction", trim(p.get("food.instruction")));
        line.put("type", trim(p.get("food.food_type")));
        line.put("addons", String.join(",", list(p.get("food.addons"))));
        line.put("base_packs", String.join(",", list(p.get("food.base_packs"))));
        line.put("type_pack", trim(p.get("food.type_pack")));
        line.put("offer_id", trim(p.get("food.offer_id")));
        line.put("offer_items", trim(p.get("food.offer_items")));
    }

    private Map<String, String> cartOf(String userId) {
        return store.find("express_cart", "user_id", userId);
    }

    private List<Map<String, String>> lines(Map<String, String> cart) {
        List<Map<String, String>> lines = new ArrayList<>();
        for (Map<String, String> line : store.all("express_cart_line")) {
            if (cart.get("id").equals(line.get("cart"))) lines.add(line);
        }
        return lines;
    }

    private void removeCart(Map<String, String> cart) {
        for (Map<String, String> line : lines(cart)) store.remove("express_cart_line", line.get("id"));
        store.remove("express_cart", cart.get("id"));
    }

    /** A JSON list as the request carries it ("[a, b]"), or a comma-separated one. */
    private static List<String> list(String value) {
        List<String> list = new ArrayList<>();
        for (String item : trim(value).replaceAll("[\\[\\]]", "").split(",")) {
            if (!item.isBlank()) list.add(item.trim());
        }
        return list;
    }

    /** (lat, lng) of a GeoJSON point's coordinates (lng first). */
    private static double[] position(Map<String, String> p, String key) {
        List<String> c = list(p.get(key));
        return c.size() < 2 ? new double[] {0, 0} : new double[] {number(c.get(1)), number(c.get(0))};
    }

    private static Map<String, Object> errors(String message) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("message", message);
        return e;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", false);
        r.put("errors", errors(message));
        return r;
    }

    private static double number(String s) {
        try {
            return s == null || s.isBlank() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
