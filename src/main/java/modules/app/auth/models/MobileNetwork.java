package modules.app.auth.models;

/** One entry of R.raw.mobile_network: a mobile country code and its country. */
public class MobileNetwork {
    private String mobileCountryCode;
    private String isoCode;
    private String dialCode;
    private String countryName;

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getDialCode() {
        return dialCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
