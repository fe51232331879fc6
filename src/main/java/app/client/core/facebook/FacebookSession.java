package app.client.core.facebook;

/**
 * The Facebook session the social log-in keeps between visits: the access token and its expiry
 * (milliseconds since the epoch, 0 = does not expire).
 */
public class FacebookSession {
    public final String appId;
    public String accessToken;
    public long accessExpires;

    public FacebookSession(String appId) {
        this.appId = appId;
    }

    /** A token is held and has not expired. */
    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }
}
