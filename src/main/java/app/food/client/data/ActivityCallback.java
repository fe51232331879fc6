package app.food.client.data;

/**
 * What the food client's screens carry to be called back when the user confirms a dialog
 * (AppUtils.showAlert / showDialog). The defaults only close the dialog.
 */
public interface ActivityCallback {
    ActivityCallback DEFAULT_ALERT = new ActivityCallback() {
    };
    ActivityCallback DEFAULT_ACTION = new ActivityCallback() {
    };

    default void onUpdate() {
    }
}
