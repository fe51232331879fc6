package app.client.core.home;

/**
 * Build switches of the food client.
 */
public final class AppConfig {
    /** When set, the home screen asks the server whether a newer app version must be installed. */
    public static boolean checkAppUpdate = false;

    private AppConfig() {
    }
}
