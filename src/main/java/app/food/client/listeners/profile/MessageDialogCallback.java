package app.food.client.listeners.profile;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantevex.yassirfoodclient.activities.account.EditProfileActvity;

/** OK on the profile screen's message dialog: the dialog closes, the screen stays. */
public class MessageDialogCallback implements MaterialDialog.SingleButtonCallback {
    private final EditProfileActvity activity;

    public MessageDialogCallback(EditProfileActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
