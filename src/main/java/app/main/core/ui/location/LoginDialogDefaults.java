package app.main.core.ui.location;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** The log-in prompt's cancel button: closes the prompt, the guest stays on the screen. */
public final class LoginDialogDefaults implements MaterialDialog.SingleButtonCallback {
    public static final LoginDialogDefaults DEFAULTS = new LoginDialogDefaults();

    private LoginDialogDefaults() {
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
