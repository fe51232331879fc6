package stubserver;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet's server (the wallet module's ApiInterface, JSON in and out; the user is the one named
 * by the {@link StubServer#USER_HEADER} header): the user's balances per country, the country's
 * wallet settings, transaction history (read flags), vouchers (a charging code credits its amount
 * once; wrong codes count as tries and ban the account for a while after the country's
 * totalTries), offers near a position and their purchase (debited from the balance, listed as
 * active until they expire), transfers between users (limits and balance checked, both sides'
 * histories written). Records: wallet_country, wallet_balance, wallet_voucher, wallet_offer,
 * wallet_purchase, wallet_activity (seed.properties).
 */
final class WalletHandler extends AreaHandler {
    static final String PREFIX = "public/api/v1/wallet/v2/";
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    WalletHandler(Store store) {
        super(store, PREFIX);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        if (!path.startsWith(PREFIX)) return null;
        String endpoint = path.substring(PREFIX.length());
        Map<String, String> user = store.get("user", p.get(StubServer.USER));
        if (user == null) return error(401, "Utilisateur inconnu", "Unknown user", "مستخدم غير معروف");
        if (endpoint.startsWith("settings/ext/country/")) return settings(endpoint.substring(21));
        switch (endpoint) {
            case "balances/ext/account": return body(200, balances(user));
            case "balances/ext/current": {
                List<Object> all = balances(user);
                return all.isEmpty() ? error(404, "Aucun solde", "No balance", "لا يوجد رصيد") : body(200, all.get(0));
            }
            case "activities/ext/all": return activities(user, p);
            case "activities/ext/all/read": return markRead(user);
            case "offers/ext/list": return offers(user, p);
            case "offers/ext/purchased": return purchased(user, p);
            case "offers/ext/buy": return buy(user, p);
            case "accounts/ext/by/phone": return body(200, account(user));
            case "balances/ext/topup": return topUp(user, p);
            case "balances/ext/transfer": return transfer(user, p);
            default: return null;
        }
    }

    // ---- countries and balances ----

    /** The country named by its code ("DZ") or its currency ("DZD"). */
    private Map<String, String> country(String codeOrCurrency) {
        Map<String, String> c = store.get("wallet_country", trim(codeOrCurrency).toUpperCase());
        return c != null ? c : store.find("wallet_country", "currency", trim(codeOrCurrency));
    }

    private static Map<String, Object> countryJson(Map<String, String> c) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", c.get("id"));
        o.put("code", c.get("id"));
        o.put("countryCode", c.get("id"));
        o.put("name", c.get("name"));
        o.put("currency", c.get("currency"));
        o.put("symbol", c.get("symbol"));
        o.put("symbolAr", c.get("symbolAr"));
        o.put("flag", c.get("flag"));
        o.put("isActivated", true);
        return o;
    }

    private Map<String, String> balance(Map<String, String> user, Map<String, String> country) {
        Map<String, String> b = store.find("wallet_balance", "user", user.get("id"), "country", country.get("id"));
        if (b == null) {
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("user", user.get("id"));
            fields.put("country", country.get("id"));
            fields.put("amount", "0");
            b = store.add("wallet_balance", fields);
        }
        return b;
    }

    private List<Object> balances(Map<String, String> user) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> b : store.all("wallet_balance")) {
            Map<String, String> c = store.get("wallet_country", b.get("country"));
            if (!user.get("id").equals(b.get("user")) || c == null) continue;
            list.add(balanceJson(b, c));
        }
        return list;
    }

    private static Map<String, Object> balanceJson(Map<String, String> b, Map<String, String> c) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", b.get("id"));
        o.put("balanceId", b.get("id"));
        o.put("amount", number(b.get("amount")));
        o.put("currency", c.get("currency"));
        o.put("country", countryJson(c));
        o.put("transferActive", Boolean.valueOf(c.get("isTransActive")));
        return o;
    }

    private Map<String, Object> settings(String code) {
        Map<String, String> c = country(code);
        if (c == null) return error(404, "Pays inconnu", "Unknown country", "بلد غير معروف");
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", c.get("id"));
        o.put("country", countryJson(c));
        for (String key : new String[]{"topUpMin", "topUpMax", "transferMin", "transferMax"}) o.put(key, number(c.get(key)));
        for (String key : new String[]{"topUpValues", "transferValues"}) {
            List<Object> values = new ArrayList<>();
            for (String v : c.get(key).split(",")) values.add(number(v));
            o.put(key, values);
        }
        for (String key : new String[]{"isTransActive", "isVoucherActive", "isEpaymentActive"}) o.put(key, Boolean.valueOf(c.get(key)));
        o.put("isWalletActive", true);
        o.put("totalTries", Integer.valueOf(c.get("totalTries")));
        return body(200, o);
    }

    // ---- history ----

    private Map<String, String> addActivity(Map<String, String> user, Map<String, String> c, String type, double amount,
                                            String title, String receiver, String sender) {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("user", user.get("id"));
        a.put("country", c.get("id"));
        a.put("type", type);
        a.put("amount", String.valueOf(amount));
        a.put("created_at", ISO.format(Instant.now()));
        a.put("read", "false");
        a.put("title", title);
        if (receiver != null) a.put("receiver", receiver);
        if (sender != null) a.put("sender", sender);
        return store.add("wallet_activity", a);
    }

    private Map<String, Object> activities(Map<String, String> user, Map<String, String> p) {
        Map<String, String> c = country(p.get("countryCode"));
        String type = trim(p.get("type"));
        List<Object> list = new ArrayList<>();
        for (Map<String, String> a : store.all("wallet_activity")) {
            if (!user.get("id").equals(a.get("user")) || c == null || !c.get("id").equals(a.get("country"))) continue;
            if (!type.isEmpty() && !type.equals(a.get("type"))) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", a.get("id"));
            o.put("type", a.get("type"));
            o.put("amount", number(a.get("amount")));
            o.put("currency", texts(c.get("currency"), c.get("currency"), c.get("currency")));
            o.put("countryCode", c.get("id"));
            o.put("createdAt", a.get("created_at"));
            o.put("read", Boolean.valueOf(a.get("read")));
            o.put("status", "done");
            String[] title = a.get("title").split("\\|", 3);
            o.put("title", texts(title[0], title[1], title[2]));
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("receiver", a.get("receiver"));
            meta.put("sender", a.get("sender"));
            o.put("metaData", meta);
            list.add(o);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("count", list.size());
        r.put("list", list);
        return body(200, r);
    }

    private Map<String, Object> markRead(Map<String, String> user) {
        int marked = 0;
        for (Map<String, String> a : store.all("wallet_activity")) {
            if (!user.get("id").equals(a.get("user"))) continue;
            store.get("wallet_activity", a.get("id")).put("read", "true");
            marked++;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("marked", marked);
        return body(200, r);
    }

    // ---- vouchers and the account's ban ----

    private Map<String, Object> account(Map<String, String> user) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", user.get("id"));
        o.put("userId", user.get("id"));
        o.put("fullName", user.get("first_name") + " " + user.get("last_name"));
        o.put("isActivated", true);
        o.put("tries", Integer.valueOf(user.getOrDefault("wallet_tries", "0")));
        String bannedTo = user.get("wallet_banned_to");
        boolean banned = bannedTo != null && Instant.parse(bannedTo).isAfter(Instant.now());
        o.put("isBanned", banned);
        o.put("bannedTo", banned ? bannedTo : null);
        return o;
    }

    private Map<String, Object> topUp(Map<String, String> user, Map<String, String> p) {
        Map<String, String> c = country(p.get("countryCode"));
        if (c == null) return error(404, "Pays inconnu", "Unknown country", "بلد غير معروف");
        if (Boolean.TRUE.equals(account(user).get("isBanned"))) {
            return error(403, "Compte bloqué, réessayez plus tard", "Account blocked, try again later", "الحساب محظور");
        }
        Map<String, String> voucher = store.find("wallet_voucher", "code", trim(p.get("chargingCode")));
        if (voucher == null || voucher.get("used_by") != null || !c.get("id").equals(voucher.get("country"))) {
            int tries = Integer.parseInt(user.getOrDefault("wallet_tries", "0")) + 1;
            if (tries >= Integer.parseInt(c.get("totalTries"))) {
                user.put("wallet_banned_to", ISO.format(Instant.now().plus(Long.parseLong(c.get("ban_minutes")), ChronoUnit.MINUTES)));
                tries = 0;
            }
            user.put("wallet_tries", String.valueOf(tries));
            return voucher == null || !c.get("id").equals(voucher.get("country"))
                    ? error(404, "Code de recharge invalide", "Invalid charging code", "رمز الشحن غير صالح")
                    : error(400, "Code de recharge déjà utilisé", "Charging code already used", "رمز الشحن مستعمل");
        }
        voucher.put("used_by", user.get("id"));
        user.put("wallet_tries", "0");
        double amount = number(voucher.get("amount"));
        Map<String, String> b = balance(user, c);
        b.put("amount", String.valueOf(number(b.get("amount")) + amount));
        addActivity(user, c, "topup", amount, "Recharge par code|Top-up by code|شحن بالرمز", null, null);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("cardAmount", amount);
        r.put("balance", number(b.get("amount")));
        return body(200, r);
    }

    // ---- offers ----

    private Map<String, Object> offerJson(Map<String, String> offer, boolean buyable) {
        Map<String, String> c = store.get("wallet_country", offer.get("country"));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", offer.get("id"));
        o.put("name", texts(offer, "name"));
        o.put("subtitle", texts(offer, "subtitle"));
        o.put("description", texts(offer, "description"));
        Map<String, Object> colors = new LinkedHashMap<>();
        colors.put("primary", offer.get("color"));
        colors.put("secondary", offer.get("color"));
        colors.put("tertiary1", offer.get("color"));
        o.put("colors", colors);
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("btnStatus", buyable);
        button.put("btnValue", buyable ? texts("Acheter", "Buy", "شراء") : texts("Actif", "Active", "مفعل"));
        button.put("btnMessage", texts(offer, "subtitle"));
        button.put("btnImage", offer.get("icon"));
        o.put("button", button);
        Map<String, Object> advantages = new LinkedHashMap<>();
        for (String lang : new String[]{"fr", "en", "ar"}) {
            List<Object> list = new ArrayList<>();
            for (String text : offer.get("advantages_" + lang).split("\\|")) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("icon", offer.get("icon"));
                a.put("text", text);
                list.add(a);
            }
            advantages.put(lang, list);
        }
        o.put("displayAdvantages", advantages);
        o.put("price", number(offer.get("price")));
        o.put("offerPrice", number(offer.get("price")));
        o.put("currency", c.get("currency"));
        o.put("symbol", c.get("symbol"));
        o.put("countryCode", c.get("id"));
        o.put("duration", Integer.valueOf(offer.get("duration")));
        return o;
    }

    /** The user's purchase of the offer that has not expired yet, or null. */
    private Map<String, String> activePurchase(Map<String, String> user, String offerId) {
        for (Map<String, String> purchase : store.all("wallet_purchase")) {
            if (user.get("id").equals(purchase.get("user")) && (offerId == null || offerId.equals(purchase.get("offer")))
                    && Instant.parse(purchase.get("end_date")).isAfter(Instant.now())) return purchase;
        }
        return null;
    }

    /** The offers whose zone holds the position; each can be bought while the user holds none of it. */
    private Map<String, Object> offers(Map<String, String> user, Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        double lat, lng;
        try {
            lat = Double.parseDouble(p.get("localisation.lat"));
            lng = Double.parseDouble(p.get("localisation.lng"));
        } catch (RuntimeException e) {
            return body(200, list); // no position, no zone
        }
        for (Map<String, String> offer : store.all("wallet_offer")) {
            if (distanceKm(lat, lng, number(offer.get("latitude")), number(offer.get("longitude")))
                    > number(offer.get("radius_km"))) continue;
            list.add(offerJson(offer, activePurchase(user, offer.get("id")) == null));
        }
        return body(200, list);
    }

    private Map<String, Object> purchased(Map<String, String> user, Map<String, String> p) {
        Map<String, String> c = country(p.get("countryCode"));
        List<Object> list = new ArrayList<>();
        for (Map<String, String> purchase : store.all("wallet_purchase")) {
            Map<String, String> offer = store.get("wallet_offer", purchase.get("offer"));
            if (!user.get("id").equals(purchase.get("user")) || c == null || !c.get("id").equals(offer.get("country"))) continue;
            if (Instant.parse(purchase.get("end_date")).isBefore(Instant.now())) continue;
            list.add(purchaseJson(purchase, offer, null));
        }
        return body(200, list);
    }

    private Map<String, Object> purchaseJson(Map<String, String> purchase, Map<String, String> offer, Double balance) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", purchase.get("id"));
        o.put("amount", number(offer.get("advantage")));
        o.put("activationDate", purchase.get("created_at"));
        o.put("createdAt", purchase.get("created_at"));
        o.put("endDate", purchase.get("end_date"));
        o.put("duration", Integer.valueOf(offer.get("duration")));
        o.put("isActivated", true);
        o.put("offer", offerJson(offer, false));
        if (balance != null) o.put("balanceAmount", balance);
        return o;
    }

    private Map<String, Object> buy(Map<String, String> user, Map<String, String> p) {
        Map<String, String> offer = store.get("wallet_offer", trim(p.get("offerId")));
        if (offer == null) return error(404, "Forfait introuvable", "Offer not found", "العرض غير موجود");
        if (activePurchase(user, offer.get("id")) != null) {
            return error(400, "Ce forfait est déjà actif", "This offer is already active", "هذا العرض مفعل");
        }
        Map<String, String> c = store.get("wallet_country", offer.get("country"));
        Map<String, String> b = balance(user, c);
        double price = number(offer.get("price"));
        if (number(b.get("amount")) < price) return error(400, "Solde insuffisant", "Insufficient balance", "رصيد غير كاف");
        b.put("amount", String.valueOf(number(b.get("amount")) - price));
        Instant now = Instant.now();
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("user", user.get("id"));
        fields.put("offer", offer.get("id"));
        fields.put("created_at", ISO.format(now));
        fields.put("end_date", ISO.format(now.plus(Long.parseLong(offer.get("duration")), ChronoUnit.DAYS)));
        Map<String, String> purchase = store.add("wallet_purchase", fields);
        addActivity(user, c, "charge", -price, offer.get("name_fr") + "|" + offer.get("name_en") + "|" + offer.get("name_ar"), null, null);
        return body(200, purchaseJson(purchase, offer, number(b.get("amount"))));
    }

    // ---- transfers ----

    private Map<String, Object> transfer(Map<String, String> sender, Map<String, String> p) {
        Map<String, String> c = country(p.get("currency"));
        if (c == null) return error(404, "Pays inconnu", "Unknown country", "بلد غير معروف");
        String digits = trim(p.get("receiverPhone")).replaceAll("\\D", "");
        Map<String, String> receiver = null;
        for (Map<String, String> u : store.all("user")) {
            String phone = u.getOrDefault("phone_number", "");
            if (!phone.isEmpty() && digits.length() >= 9 && digits.endsWith(phone.substring(Math.max(0, phone.length() - 9)))) {
                receiver = store.get("user", u.get("id"));
            }
        }
        if (receiver == null) return refusal("Ce numéro n'a pas de portefeuille", "This number has no wallet", "هذا الرقم ليس له محفظة");
        if (receiver == sender) return refusal("Vous ne pouvez pas vous envoyer de l'argent", "You can't send money to yourself", "لا يمكنك التحويل لنفسك");
        double amount = number(p.get("amount"));
        if (!Boolean.parseBoolean(c.get("isTransActive"))) return refusal("Transfert indisponible", "Transfers are off", "التحويل غير متاح");
        if (amount < number(c.get("transferMin")) || amount > number(c.get("transferMax"))) {
            return refusal("Montant hors limites (" + c.get("transferMin") + " - " + c.get("transferMax") + " " + c.get("symbol") + ")",
                    "Amount out of limits (" + c.get("transferMin") + " - " + c.get("transferMax") + " " + c.get("symbol") + ")",
                    "المبلغ خارج الحدود");
        }
        Map<String, String> from = balance(sender, c);
        if (number(from.get("amount")) < amount) return refusal("Solde insuffisant", "Insufficient balance", "رصيد غير كاف");
        Map<String, String> to = balance(receiver, c);
        from.put("amount", String.valueOf(number(from.get("amount")) - amount));
        to.put("amount", String.valueOf(number(to.get("amount")) + amount));
        String senderPhone = "+" + sender.get("country_code") + sender.get("phone_number");
        String receiverPhone = "+" + receiver.get("country_code") + receiver.get("phone_number");
        addActivity(sender, c, "sent", -amount, "Envoyé à|Sent to|أرسلت إلى", receiverPhone, senderPhone);
        addActivity(receiver, c, "received", amount, "Reçu de " + sender.get("first_name") + "|Received from "
                + sender.get("first_name") + "|استلمت من " + sender.get("first_name"), receiverPhone, senderPhone);
        Map<String, Object> balance = balanceJson(from, c);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", true);
        r.put("getSenderBalance", balance);
        return body(200, r);
    }

    /** A transfer the server refuses: status false and the reason in three languages. */
    private static Map<String, Object> refusal(String fr, String en, String ar) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", false);
        r.put("message", texts(fr, en, ar));
        return body(200, r);
    }

    // ---- helpers ----

    private static Map<String, Object> error(int code, String fr, String en, String ar) {
        Map<String, Object> err = new LinkedHashMap<>();
        err.put("status", false);
        err.put("message", texts(fr, en, ar));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("err", err);
        return body(code, r);
    }

    private static Map<String, Object> texts(String fr, String en, String ar) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("fr", fr);
        o.put("en", en);
        o.put("ar", ar);
        return o;
    }

    private static Map<String, Object> texts(Map<String, String> record, String field) {
        return texts(record.get(field + "_fr"), record.get(field + "_en"), record.get(field + "_ar"));
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(trim(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
