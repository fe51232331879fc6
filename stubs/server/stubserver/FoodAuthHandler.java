package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Food client start and log-in area: the program's start (deep-linked restaurant), phone and
 * password log-in, OTP sign-up, social log-in/sign-up, forgotten password, and the guest cart that
 * is handed over after log-in. Paths are the values of the app's R.string names (urls.xml).
 * Every reply has "status": "1" done, "2"/"3" the other outcomes a screen handles, "0" refused
 * with the reason in "errors".
 */
final class FoodAuthHandler extends AreaHandler {
    static final String LOGIN_URL = "app/login";
    static final String RESTAURENT_DETAILS = "app/restaurant/details";
    static final String RESTUARANT_ADD_CART_URL = "app/cart/add";
    static final String FORGTPASSD_MAIL_CHK_URL = "app/password/forgot";
    static final String FORGOT_OTPCHECK_URL = "app/password/reset";
    static final String RESENDCODE_URL = "app/otp/resend";
    static final String SIGNUP_URL = "app/signup";
    static final String SOCIALLOGIN_URL = "app/social/login";
    static final String SOCIALSIGNUPURL = "app/social/signup";
    static final String SOCIALSUBMUTURL = "app/social/submit";
    /** Not the app's: where the Account Kit stand-in tells the number it has just verified. */
    static final String ACCOUNT_KIT_VERIFIED = "accountkit/verified";
    static final String[] PATHS = {LOGIN_URL, RESTAURENT_DETAILS, RESTUARANT_ADD_CART_URL, FORGTPASSD_MAIL_CHK_URL,
            FORGOT_OTPCHECK_URL, RESENDCODE_URL, SIGNUP_URL, SOCIALLOGIN_URL, SOCIALSIGNUPURL, SOCIALSUBMUTURL, ACCOUNT_KIT_VERIFIED};

    private final SecureRandom random = new SecureRandom();

    FoodAuthHandler(Store store) {
        super(store, PATHS);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case LOGIN_URL: return login(p);
            case RESTAURENT_DETAILS: return restaurantDetails(p);
            case RESTUARANT_ADD_CART_URL: return addCart(p);
            case FORGTPASSD_MAIL_CHK_URL: return forgotPassword(p);
            case FORGOT_OTPCHECK_URL: return resetPassword(p);
            case RESENDCODE_URL: return sendSignUpCode(p);
            case SIGNUP_URL: return signUp(p);
            case SOCIALLOGIN_URL: return socialLogin(p);
            case SOCIALSIGNUPURL: return sendSignUpCode(p);
            case SOCIALSUBMUTURL: return socialSubmit(p);
            case ACCOUNT_KIT_VERIFIED: return linkVerifiedNumber(p);
            default: return null;
        }
    }

    /**
     * Without a password (mobile number step): a registered number answers status 2 (go to the
     * password screen), a new number gets a sign-up code, status 1. With a password: the stored
     * user's password must match; status 1 with the user, else refused. The first request without a
     * password after Account Kit verified the number is the Account Kit screen's: a registered
     * number is signed in (1 with the user), a new one may sign up (2).
     */
    private Map<String, Object> login(Map<String, String> p) {
        String code = digits(p.get("country_code")), phone = digits(p.get("phone_number"));
        if (phone.isEmpty()) return refused("Enter your mobile number");
        Map<String, String> user = userByPhone(code, phone);
        if (!p.containsKey("password")) {
            Map<String, String> verified = store.find("verified_number", "country_code", code, "phone_number", phone);
            if (verified != null) {
                store.remove("verified_number", verified.get("id"));
                if (user != null) return loggedIn(user, p);
                Map<String, Object> r = issueSignUpCode(code, phone);
                r.put("status", "2");
                return r;
            }
            if (user != null) return status("2");
            return issueSignUpCode(code, phone);
        }
        if (user == null) return refused("No account is registered with this mobile number");
        String stored = user.get("password");
        if (stored == null || stored.isEmpty() || !stored.equals(p.get("password"))) {
            return refused("Incorrect password");
        }
        return loggedIn(user, p);
    }

    /** Account Kit's service links a number it has verified: a token for it, and its next log-in is read as Account Kit's. */
    private Map<String, Object> linkVerifiedNumber(Map<String, String> p) {
        String code = digits(p.get("country_code")), phone = digits(p.get("phone_number"));
        if (phone.isEmpty()) return refused("Enter your mobile number");
        Map<String, String> old = store.find("verified_number", "country_code", code, "phone_number", phone);
        if (old != null) store.remove("verified_number", old.get("id"));
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("country_code", code);
        fields.put("phone_number", phone);
        fields.put("token", UUID.randomUUID().toString());
        Map<String, String> link = store.add("verified_number", fields);
        Map<String, Object> r = status("1");
        r.put("id", link.get("id"));
        r.put("token", link.get("token"));
        return r;
    }

    /** A new code for a number that is not registered yet (sign-up, resend, social sign-up). */
    private Map<String, Object> sendSignUpCode(Map<String, String> p) {
        String code = digits(p.get("country_code")), phone = digits(p.get("phone_number"));
        if (phone.isEmpty()) return refused("Enter your mobile number");
        if (userByPhone(code, phone) != null) return refused("This mobile number is already registered");
        return issueSignUpCode(code, phone);
    }

    private Map<String, Object> issueSignUpCode(String code, String phone) {
        Map<String, String> otp = store.find("otp", "purpose", "signup", "country_code", code, "phone_number", phone);
        if (otp != null) store.remove("otp", otp.get("id"));
        String value = newCode();
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("purpose", "signup");
        fields.put("country_code", code);
        fields.put("phone_number", phone);
        fields.put("code", value);
        store.add("otp", fields);
        Map<String, Object> r = status("1");
        r.put("otp_status", otpMode());
        r.put("otp", value);
        r.put("country_code", code);
        r.put("phone_number", phone);
        return r;
    }

    /** Registers a phone user once a sign-up code was sent to that number. */
    private Map<String, Object> signUp(Map<String, String> p) {
        String code = digits(p.get("country_code")), phone = digits(p.get("phone_number"));
        Map<String, Object> invalid = checkNewUser(p, code, phone);
        if (invalid != null) return invalid;
        Map<String, String> otp = store.find("otp", "purpose", "signup", "country_code", code, "phone_number", phone);
        if (otp == null) return refused("Verify your mobile number first");
        store.remove("otp", otp.get("id"));
        return loggedIn(store.add("user", newUser(p, code, phone)), p);
    }

    /** Social log-in: a linked account logs in (1); an e-mail already used by another account (3); else sign-up (2). */
    private Map<String, Object> socialLogin(Map<String, String> p) {
        String type = trim(p.get("social_type")), id = trim(p.get("social_id"));
        if (type.isEmpty() || id.isEmpty()) return refused("Social account missing");
        Map<String, String> user = store.find("user", "social_type", type, "social_id", id);
        if (user != null) {
            Map<String, Object> r = loggedIn(user, p);
            r.put("referel_code", r.remove("referal_code")); // the social log-in reply's spelling
            return r;
        }
        String email = trim(p.get("email"));
        if (!email.isEmpty() && store.find("user", "email", email) != null) return status("3");
        return status("2");
    }

    /** Social sign-up after the phone code: stores the user linked to the social account. */
    private Map<String, Object> socialSubmit(Map<String, String> p) {
        String code = digits(p.get("country_code")), phone = digits(p.get("phone_number"));
        String type = trim(p.get("social_type")), id = trim(p.get("social_id"));
        if (type.isEmpty() || id.isEmpty()) return refused("Social account missing");
        if (store.find("user", "social_type", type, "social_id", id) != null) return refused("This account is already registered");
        Map<String, Object> invalid = checkNewUser(p, code, phone);
        if (invalid != null) return invalid;
        Map<String, String> otp = store.find("otp", "purpose", "signup", "country_code", code, "phone_number", phone);
        if (otp == null) return refused("Verify your mobile number first");
        store.remove("otp", otp.get("id"));
        Map<String, String> fields = newUser(p, code, phone);
        fields.put("social_type", type);
        fields.put("social_id", id);
        fields.put("user_image", trim(p.get("prof_pic")));
        return loggedIn(store.add("user", fields), p);
    }

    /** Forgotten password, step 1: the e-mail (and the number, when sent) must be a stored user's; a reset code is made. */
    private Map<String, Object> forgotPassword(Map<String, String> p) {
        String email = trim(p.get("email"));
        Map<String, String> user = store.find("user", "email", email);
        if (email.isEmpty() || user == null) return refused("No account is registered with this email");
        String phone = digits(p.get("number"));
        if (!phone.isEmpty() && !(phone.equals(digits(user.get("phone_number")))
                && digits(p.get("code")).equals(digits(user.get("country_code"))))) {
            return refused("This email does not belong to this mobile number");
        }
        Map<String, String> old = store.find("otp", "purpose", "reset", "email", email);
        if (old != null) store.remove("otp", old.get("id"));
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("purpose", "reset");
        fields.put("email", user.get("email"));
        fields.put("code", newCode());
        store.add("otp", fields);
        Map<String, Object> r = status("1");
        r.put("message", "A verification code has been sent to " + user.get("email"));
        r.put("email", user.get("email"));
        r.put("mode_otp", otpMode());
        if ("development".equalsIgnoreCase(otpMode())) r.put("otp", fields.get("code"));
        return r;
    }

    /** Forgotten password, step 2: the reset code must match; then the new password is stored. */
    private Map<String, Object> resetPassword(Map<String, String> p) {
        String email = trim(p.get("email"));
        Map<String, String> otp = store.find("otp", "purpose", "reset", "email", email);
        if (otp == null || !otp.get("code").equals(trim(p.get("otp")))) return refused("Invalid verification code");
        String password = trim(p.get("password"));
        if (password.isEmpty()) return refused("Enter a new password");
        store.find("user", "email", email).put("password", password);
        store.remove("otp", otp.get("id"));
        Map<String, Object> r = status("1");
        r.put("message", "Your password has been changed");
        return r;
    }

    /** The deep-linked restaurant, by its unique code (name in the ?lang= language when the seed has one). */
    private Map<String, Object> restaurantDetails(Map<String, String> p) {
        Map<String, String> rest = store.find("restaurant", "unique_code", trim(p.get("unique_code")));
        if (rest == null) return refused("Restaurant not found");
        String name = rest.getOrDefault("name_" + trim(p.get("lang")), rest.get("name"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("_id", rest.get("id"));
        r.put("restaurantname", name);
        r.put("store_type", rest.get("store_type"));
        r.put("rating", rest.get("rating"));
        r.put("image_url", rest.get("image_url"));
        r.put("store_time", rest.get("store_time"));
        r.put("close_time", rest.get("close_time"));
        r.put("schedule_order", Boolean.parseBoolean(rest.get("schedule_order")));
        r.put("is_open", Boolean.parseBoolean(rest.get("is_open")));
        r.put("address", rest.get("address"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", name);
        info.put("image", rest.getOrDefault("image_url", ""));
        r.put("store_info", info);
        List<Object> cobrands = new ArrayList<>();
        if (rest.containsKey("sticker_url") || rest.containsKey("citation")) {
            Map<String, Object> cobrand = new LinkedHashMap<>();
            List<Object> stickers = new ArrayList<>();
            if (rest.containsKey("sticker_url")) stickers.add(Map.of("url", rest.get("sticker_url")));
            cobrand.put("stickers", stickers);
            cobrand.put("citation", rest.get("citation"));
            cobrands.add(cobrand);
        }
        r.put("cobrands", cobrands);
        Map<String, Object> reply = status("1");
        reply.put("restaurant", r);
        return reply;
    }

    /** The user's cart (the guest cart after log-in, or the cart bar's): food[i][id|quantity|instruction|addons|base_pack] items stored for the user. */
    private Map<String, Object> addCart(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        if (store.get("user", userId) == null) return refused("Unknown user");
        String restaurantId = trim(p.get("restaurant_id"));
        if (restaurantId.isEmpty()) return refused("Restaurant missing");
        // the app sends its whole local cart: it replaces the one stored before
        for (Map<String, String> old : store.all("cart_item")) {
            if (userId.equals(old.get("user_id"))) store.remove("cart_item", old.get("id"));
        }
        int added = 0;
        for (int i = 0; p.containsKey("food[" + i + "][id]"); i++) {
            String prefix = "food[" + i + "]";
            int quantity;
            try {
                quantity = Integer.parseInt(trim(p.get(prefix + "[quantity]")));
            } catch (NumberFormatException e) {
                return refused("Invalid quantity");
            }
            if (quantity <= 0) return refused("Invalid quantity");
            Map<String, String> item = new LinkedHashMap<>();
            item.put("user_id", userId);
            item.put("restaurant_id", restaurantId);
            item.put("food_id", p.get(prefix + "[id]"));
            item.put("quantity", String.valueOf(quantity));
            item.put("instruction", trim(p.get(prefix + "[instruction]")));
            item.put("addons", joinIds(p, prefix + "[addons]"));
            List<String> packs = new ArrayList<>();
            for (int j = 0; p.containsKey(prefix + "[base_pack][" + j + "][_id]"); j++) {
                String pack = prefix + "[base_pack][" + j + "]";
                String subs = joinIds(p, pack + "[sub_pack]");
                packs.add(p.get(pack + "[_id]") + (subs.isEmpty() ? "" : ":" + subs));
            }
            item.put("base_packs", String.join(";", packs));
            store.add("cart_item", item);
            added++;
        }
        if (added == 0) return refused("The cart is empty");
        int count = 0;
        for (Map<String, String> item : store.all("cart_item")) {
            if (userId.equals(item.get("user_id"))) count += Integer.parseInt(item.get("quantity"));
        }
        Map<String, Object> r = status("1");
        r.put("message", "Cart updated");
        r.put("cart_count", String.valueOf(count));
        return r;
    }

    // ---- helpers ----

    private Map<String, Object> checkNewUser(Map<String, String> p, String code, String phone) {
        if (trim(p.get("first_name")).isEmpty() || trim(p.get("last_name")).isEmpty()) return refused("Enter your name");
        String email = trim(p.get("email"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return refused("Enter a valid email");
        if (phone.isEmpty()) return refused("Enter your mobile number");
        if (userByPhone(code, phone) != null) return refused("This mobile number is already registered");
        if (store.find("user", "email", email) != null) return refused("This email is already registered");
        String referral = trim(p.get("referal_code"));
        if (!referral.isEmpty() && store.find("user", "referal_code", referral) == null) return refused("Invalid referral code");
        return null;
    }

    private Map<String, String> newUser(Map<String, String> p, String code, String phone) {
        Map<String, String> u = new LinkedHashMap<>();
        u.put("first_name", trim(p.get("first_name")));
        u.put("last_name", trim(p.get("last_name")));
        u.put("email", trim(p.get("email")));
        u.put("country_code", code);
        u.put("phone_number", phone);
        u.put("password", "");
        u.put("user_image", "");
        u.put("referal_code", (trim(p.get("first_name")).replaceAll("[^A-Za-z]", "") + "XX").substring(0, 3).toUpperCase() + (1000 + random.nextInt(9000)));
        u.put("refered_code", trim(p.get("referal_code")));
        u.put("wallet_amount", "0");
        return u;
    }

    /** Status 1 with the user's profile and a new session token; the device's push id is kept. */
    private Map<String, Object> loggedIn(Map<String, String> user, Map<String, String> p) {
        user.put("token", UUID.randomUUID().toString());
        if (!trim(p.get("gcm_id")).isEmpty()) user.put("gcm_id", trim(p.get("gcm_id")));
        Map<String, Object> r = status("1");
        r.put("user_id", user.get("id"));
        r.put("user_name", user.get("first_name"));
        r.put("last_name", user.get("last_name"));
        r.put("email", user.get("email"));
        r.put("country_code", user.get("country_code"));
        r.put("phone_number", user.get("phone_number"));
        r.put("user_image", user.getOrDefault("user_image", ""));
        r.put("referal_code", user.getOrDefault("referal_code", ""));
        r.put("refered_code", user.getOrDefault("refered_code", ""));
        r.put("currency_code", store.setting("currency_code"));
        r.put("currency_symbol", store.setting("currency_symbol"));
        r.put("wallet_amount", user.getOrDefault("wallet_amount", "0"));
        r.put("token", user.get("token"));
        return r;
    }

    private Map<String, String> userByPhone(String code, String phone) {
        for (Map<String, String> u : store.all("user")) {
            if (digits(u.get("phone_number")).equals(phone) && digits(u.get("country_code")).equals(code)) {
                return store.get("user", u.get("id"));
            }
        }
        return null;
    }

    private String otpMode() {
        String mode = store.setting("otp_mode");
        return mode == null ? "production" : mode;
    }

    private String newCode() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    private static String joinIds(Map<String, String> p, String listPrefix) {
        List<String> ids = new ArrayList<>();
        for (int k = 0; p.containsKey(listPrefix + "[" + k + "][_id]"); k++) ids.add(p.get(listPrefix + "[" + k + "][_id]"));
        return String.join(",", ids);
    }

    /** Digits only, without leading zeros: "+213" = "213", "0550 12 34 56" = "550123456". */
    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
    }
}
