package stubserver;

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
 * Paths are the values of the app's R.string names (values/order.xml, values/tracking.xml).
 */
final class FoodCheckoutHandler extends AreaHandler {
    static final String CHANGE_PAYMENT_METHOD = "epay/order/payment/change";
    static final String CANCEL_PAYMENT_METHOD = "epay/order/payment/cancel";
    static final String CANCEL_REASON_URL = "app/order/cancel/reasons";
    static final String CANCEL_REASON_SUBMIT_URL = "app/order/cancel";
    static final String[] PATHS = {CHANGE_PAYMENT_METHOD, CANCEL_PAYMENT_METHOD, CANCEL_REASON_URL, CANCEL_REASON_SUBMIT_URL};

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
}
