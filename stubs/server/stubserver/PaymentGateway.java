package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the card gateway and the web payment page: billing services, which are not rebuilt
 * here. Every charge answers unpaid; only a test may set {@link #paid} (StubServer.stop() clears
 * it). The payment page (gateway/pay?transaction_id=...) shows the transaction and that answer.
 */
public final class PaymentGateway extends AreaHandler {
    static final String PAYMENT_PAGE = "gateway/pay";

    /** Whether charges go through; false unless a test sets it. */
    public static volatile boolean paid;

    PaymentGateway(Store store) {
        super(store, PAYMENT_PAGE);
    }

    /** The gateway's answer to a charge. */
    static boolean charge() {
        return paid;
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        if (!path.equals(PAYMENT_PAGE)) return null;
        Map<String, String> transaction = store.get("transaction", trim(p.get("transaction_id")));
        if (transaction == null) return refused("Unknown transaction");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("transaction_id", transaction.get("id"));
        r.put("amount", transaction.get("amount"));
        r.put("currency", transaction.get("currency"));
        r.put("result", charge() ? "paid" : "unpaid");
        return r;
    }
}
