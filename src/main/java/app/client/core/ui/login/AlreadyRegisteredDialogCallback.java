package app.client.core.ui.login;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantevex.yassirfoodclient.activities.registration.SocialLoginActivity;

/**
 * OK of the "already registered" dialog of the social log-in: the dialog closes and the user
 * stays on the social log-in screen.
 */
public class AlreadyRegisteredDialogCallback implements MaterialDialog.SingleButtonCallback {
    public AlreadyRegisteredDialogCallback(SocialLoginActivity activity) {
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
