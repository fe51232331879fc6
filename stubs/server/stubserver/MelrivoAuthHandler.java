package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Phone-auth module (MelrivoAuth): the countries whose numbers get PIN codes, a 6-digit code sent
 * to a number ("sent" = written to the server's output, as an SMS gateway would carry it), and its
 * check, which signs the number in with a new token. Paths are those of the app's URL_OTP_COUNTRIES,
 * URL_REQUEST_PIN_VTC and URL_CHECK_PIN_VTC (values/auth.xml). Replies: "status" "1" done, "0"
 * refused with the reason in "errors".
 */
final class MelrivoAuthHandler extends AreaHandler {
    static final String OTP_COUNTRIES = "api/configuration/countries/otp-enabled";
    static final String REQUEST_PIN = "auth/pin/request";
    static final String CHECK_PIN = "auth/pin/check";

    private final SecureRandom random = new SecureRandom();

    MelrivoAuthHandler(Store store) {
        super(store, OTP_COUNTRIES, REQUEST_PIN, CHECK_PIN);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case OTP_COUNTRIES: return otpCountries();
            case REQUEST_PIN: return requestPin(p);
            case CHECK_PIN: return checkPin(p);
            default: return null;
        }
    }

    private Map<String, Object> otpCountries() {
        List<String> isoCodes = new ArrayList<>();
        for (Map<String, String> country : store.all("otp_country")) isoCodes.add(country.get("id"));
        Map<String, Object> r = status("1");
        r.put("countries", isoCodes);
        return r;
    }

    /** A new code for the number (replacing any earlier one), bound to the device that asked. */
    private Map<String, Object> requestPin(Map<String, String> p) {
        String code = number(p.get("country_code")), phone = number(p.get("phone_number"));
        if (phone.isEmpty()) return refused("Enter your mobile number");
        if (store.find("otp_country", "dial_code", code) == null) return refused("Codes can't be sent to numbers of this country");
        Map<String, String> earlier = store.find("auth_pin", "country_code", code, "phone_number", phone);
        if (earlier != null) store.remove("auth_pin", earlier.get("id"));
        Map<String, String> pin = new LinkedHashMap<>();
        pin.put("country_code", code);
        pin.put("phone_number", phone);
        pin.put("device_id", trim(p.get("device_id")));
        pin.put("code", String.format("%06d", random.nextInt(1000000)));
        store.add("auth_pin", pin);
        System.out.println("stub server: SMS to +" + code + phone + ": " + trim(p.get("app_name")) + " code " + pin.get("code"));
        return status("1");
    }

    /** The number's code, from the device it was sent for: a right one is used up and signs the number in. */
    private Map<String, Object> checkPin(Map<String, String> p) {
        String code = number(p.get("country_code")), phone = number(p.get("phone_number"));
        Map<String, String> pin = store.find("auth_pin", "country_code", code, "phone_number", phone);
        if (pin == null || !pin.get("device_id").equals(trim(p.get("device_id")))) return refused("Ask for a new code");
        if (!pin.get("code").equals(trim(p.get("code")))) return refused("Wrong code");
        store.remove("auth_pin", pin.get("id"));
        Map<String, String> session = new LinkedHashMap<>();
        session.put("country_code", code);
        session.put("phone_number", phone);
        session.put("device_id", pin.get("device_id"));
        session.put("token", UUID.randomUUID().toString());
        store.add("auth_session", session);
        Map<String, Object> r = status("1");
        r.put("token", session.get("token"));
        return r;
    }

    private static String number(String s) {
        return trim(s).replaceAll("\\D", "");
    }
}
