package stubserver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The payment module's e-payment server (MelrivoPay.baseURL = BASE_URL_E_PAYMENT = /epay/): the
 * payment methods of a mode (seeded "payment_method" records; for an order, its own method is
 * selected), starting a payment (a "transaction" record and the gateway's payment page) and how a
 * payment ended, which the gateway stand-in (PaymentGateway) decides. A paid order is marked paid.
 */
final class EPaymentHandler extends AreaHandler {
    static final String METHODS = "epay/payment/methods";
    static final String INIT = "epay/payment/init";
    static final String STATUS = "epay/payment/status";
    /** Gateway status codes as the app reads them (REMOTE_STATUS_CODE). */
    static final int PAID = 2, UNPAID = 3;

    EPaymentHandler(Store store) {
        super(store, METHODS, INIT, STATUS);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case METHODS: return methods(p);
            case INIT: return init(p);
            case STATUS: return status(p);
            default: return null;
        }
    }

    private Map<String, Object> methods(Map<String, String> p) {
        String mode = trim(p.get("mode")).toLowerCase();
        Map<String, String> order = store.get("order", trim(p.get("action_id")));
        List<Object> list = new ArrayList<>();
        for (Map<String, String> method : store.all("payment_method")) {
            if (!List.of(method.getOrDefault("modes", "").split(",")).contains(mode)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", method.get("id"));
            m.put("display_name", method.get("display_name"));
            m.put("icon", method.getOrDefault("icon", ""));
            m.put("selected", order != null && method.get("id").equalsIgnoreCase(order.getOrDefault("payment_method", "")));
            list.add(m);
        }
        Map<String, Object> r = status("1");
        r.put("methods", list);
        return r;
    }

    /**
     * An order's payment (mode EPAY, action_id = the order, not cancelled or paid yet, with an
     * online method; the amount is the order's bill), an express order's courier tip (mode EPAY,
     * action_id = the tip) or a top-up (mode WALLET, amount > 0).
     */
    private Map<String, Object> init(Map<String, String> p) {
        String mode = trim(p.get("mode"));
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("mode", mode);
        fields.put("currency", p.getOrDefault("currency", store.setting("currency_code")));
        fields.put("redirect_url", trim(p.get("redirect_url")));
        fields.put("status", "pending");
        Map<String, String> tip = store.get("tip", trim(p.get("action_id")));
        if (mode.equals("EPAY") && tip != null) {
            // a courier tip of an express order (ExpressOrdersHandler)
            if ("true".equals(tip.get("paid"))) return refused("The tip is already paid");
            fields.put("tip_id", tip.get("id"));
            fields.put("amount", tip.get("amount"));
        } else if (mode.equals("EPAY")) {
            Map<String, String> order = store.get("order", trim(p.get("action_id")));
            if (order == null) return refused("Order not found");
            if ("cancelled".equals(order.get("status"))) return refused("The order was cancelled");
            if ("paid".equals(order.get("payment_status"))) return refused("The order is already paid");
            if (order.getOrDefault("payment_method", "cash").equalsIgnoreCase("cash")) return refused("The order is paid in cash");
            fields.put("order_id", order.get("id"));
            fields.put("amount", String.valueOf(FoodOrdersHandler.bill(store, order, new ArrayList<>()).get("grand_total")));
        } else if (mode.equals("WALLET")) {
            double amount;
            try {
                amount = Double.parseDouble(trim(p.get("amount")));
            } catch (NumberFormatException e) {
                return refused("Invalid amount");
            }
            if (amount <= 0) return refused("Invalid amount");
            fields.put("amount", String.valueOf(amount));
        } else {
            return refused("Unknown payment mode");
        }
        Map<String, String> transaction = store.add("transaction", fields);
        Map<String, Object> r = status("1");
        r.put("transaction_id", transaction.get("id"));
        r.put("payment_url", "http://127.0.0.1:" + StubServer.port() + "/" + PaymentGateway.PAYMENT_PAGE
                + "?transaction_id=" + transaction.get("id"));
        return r;
    }

    /** How the transaction ended: the gateway's answer, kept once given; a paid order or tip is marked paid. */
    private Map<String, Object> status(Map<String, String> p) {
        Map<String, String> transaction = store.get("transaction", trim(p.get("transaction_id")));
        if (transaction == null) return refused("Unknown transaction");
        if (transaction.get("status").equals("pending")) {
            transaction.put("status", PaymentGateway.charge() ? "paid" : "unpaid");
            transaction.put("updated_at", Instant.now().toString());
            Map<String, String> order = store.get("order", transaction.get("order_id"));
            if (order != null && transaction.get("status").equals("paid")) order.put("payment_status", "paid");
            Map<String, String> tip = store.get("tip", transaction.get("tip_id"));
            if (tip != null && transaction.get("status").equals("paid")) tip.put("paid", "true");
        }
        boolean paid = transaction.get("status").equals("paid");
        Map<String, Object> currency = new LinkedHashMap<>();
        currency.put("code", transaction.get("currency"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("MICRO_SERVICE_TRANSACTION_ID", transaction.get("id"));
        r.put("PAYMENT_ORDER_ID", transaction.getOrDefault("order_id", transaction.get("id")));
        r.put("REMOTE_STATUS_CODE", paid ? PAID : UNPAID);
        r.put("REMOTE_STATUS", paid ? "PAID" : "UNPAID");
        r.put("AMOUNT", Double.parseDouble(transaction.get("amount")));
        r.put("CURRENCY", currency);
        r.put("APPROVAL_CODE", paid ? "A" + transaction.get("id") : null);
        r.put("LAST_UPDATE", transaction.get("updated_at"));
        return r;
    }
}
