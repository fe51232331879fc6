package modules.app.auth.models;

/** The phone step's country, stored as JSON under "iso_code". */
public class NetworkCountry {
    private final String iso;
    private final String dialCode;

    public NetworkCountry(String iso, String dialCode) {
        this.iso = iso;
        this.dialCode = dialCode;
    }

    public String getIso() {
        return iso;
    }

    public String getDialCode() {
        return dialCode;
    }
}
