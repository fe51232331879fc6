package app.callbacks.account;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantevex.yassirfoodclient.activities.account.ChangePasswordActvity;

/** OK on the change-password error dialog: the dialog closes, the user corrects the fields. */
public class DialogOkListener implements MaterialDialog.SingleButtonCallback {
    private final ChangePasswordActvity activity;

    public DialogOkListener(ChangePasswordActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        activity.oldPasswordField.requestFocus();
    }
}
