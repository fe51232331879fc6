/*
 * Positive-button callback of the log-in prompt on the location search. It closes the dialog, then
 * starts MainPageActivity on top of the location search, which stays open behind it.
 */
package app.main.core.ui.location;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantevex.yassirfoodclient.activities.location.LocationSearchActivity;
import com.lantevex.yassirfoodclient.activities.login.MainPageActivity;

/** The log-in prompt's continue button: opens the welcome screen's log-in choices. */
public class LoginDialogListener implements MaterialDialog.SingleButtonCallback {
    private final LocationSearchActivity activity;

    public LoginDialogListener(LocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, MainPageActivity.class));
    }
}
