/*
 * Shows a bottom sheet with two actions. A close button dismisses it, and a settings button opens
 * the system app-details screen for this app, where the user can change its permissions.
 */
package com.melrivo.wallet.fragments.BottomSheetFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

public class PermissionBottomSheet extends BottomSheetDialogFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.permission_bottomsheet, container, false);
        Utils.setNavigationBarColor(this);
        ((ImageButton) view.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.btn_reglages)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The package URI limits the settings screen to this app's own entry. The sheet is
                // not dismissed, so it is still there when the user comes back.
                PermissionBottomSheet.this.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + PermissionBottomSheet.this.getContext().getPackageName())));
            }
        });
        // getDialog() already returns the dialog here because DialogFragment creates it before
        // onCreateView; the white bar is applied only on API 27 (O_MR1) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            Utils.setWhiteNavigationBar(getDialog());
        }
        return view;
    }
}
