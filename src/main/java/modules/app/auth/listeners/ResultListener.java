package modules.app.auth.listeners;

/** Gets the number the auth steps verified, with the token the server gave for it. */
public interface ResultListener {
    void onResult(String countryCode, String phoneNumber, String token);
}
