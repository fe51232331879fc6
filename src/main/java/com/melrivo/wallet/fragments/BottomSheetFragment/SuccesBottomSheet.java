/*
 * Shows a confirmation bottom sheet titled with the sent-amount string. Closing it dismisses the
 * sheet and, 200 ms later, applies a fade transition on the host activity if the sheet is still
 * attached. The navigation bar is styled once the view is built.
 */
package com.melrivo.wallet.fragments.BottomSheetFragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melrivo.android.chat.R;
import com.melrivo.wallet.utils.Utils;

public class SuccesBottomSheet extends BottomSheetDialogFragment {

    @Override
    public final int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.lantevex.yassirfoodclient.R.layout.succes_bottomsheet, container, false);
        ((TextView) view.findViewById(com.lantevex.yassirfoodclient.R.id.title_toolbar_bottomsheet)).setText(com.lantevex.yassirfoodclient.R.string.send_amount);
        ((ImageView) view.findViewById(com.lantevex.yassirfoodclient.R.id.img_exit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Dismiss comes first and the transition is posted after it. The no-argument
                // Handler binds to the looper of the calling thread, which is the main thread
                // because click handlers run there.
                dismiss();
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // The sheet may already be detached once the delay has passed
                            if (getActivity() != null) {
                                getActivity().overridePendingTransition(com.lantevex.yassirfoodclient.R.anim.fade_in, com.lantevex.yassirfoodclient.R.anim.splashfadeout);
                            }
                        }
                    }, 200);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });

        Utils.setNavigationBarColor(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            Utils.setWhiteNavigationBar(getDialog());
        }

        return view;
    }
}
