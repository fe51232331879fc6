package app.client.core.payment.sheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** The payment method sheet; {@link #dialog} is the one showing, for screens that close it. */
public class PaymentSheetFragment extends BottomSheetDialogFragment {
    public static BottomSheetDialog dialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        return dialog;
    }
}
