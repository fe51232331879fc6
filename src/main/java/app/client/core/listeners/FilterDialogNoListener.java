/*
 * Closes the clear-filters question and leaves the cuisine choices untouched.
 */
package app.client.core.listeners;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantevex.yassirfoodclient.activities.FilterActivity;

/** "No" of the clear-filters question: the choices stay. */
public class FilterDialogNoListener implements MaterialDialog.SingleButtonCallback {
    private final FilterActivity activity;

    public FilterDialogNoListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Only the dialog closes; filterItems, the saved preference and the screen stay as they
        // were.
        dialog.dismiss();
    }
}
