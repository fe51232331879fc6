/*
 * Pressing OK on the addons screen's message closes the dialog and then finishes the screen, so
 * the user does not return to the addons screen afterwards.
 */
package app.food.client.activities.booking;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantevex.yassirfoodclient.activities.bookingactivities.CartAddonActvity;

/** OK on the addons screen's message: closes the message and the screen. */
public class MessageDialogCallback implements MaterialDialog.SingleButtonCallback {
    private final CartAddonActvity activity;

    public MessageDialogCallback(CartAddonActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        activity.finish();
    }
}
