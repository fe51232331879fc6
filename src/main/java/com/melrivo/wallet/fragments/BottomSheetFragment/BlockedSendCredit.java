/*
 * Shows an error text in a bottom sheet whose button sends the user back to MainActivity and
 * closes the current activity. The constructor stores the text in the fragment arguments, and
 * onCreateView reads it from there. This lets the system rebuild the sheet through the no-argument
 * constructor and still show the text.
 */
package com.melrivo.wallet.fragments.BottomSheetFragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melrivo.wallet.ui.activities.MainActivity;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

public final class BlockedSendCredit extends BottomSheetDialogFragment {

        public TextView txt_send_rrror;
        public Button button_essayer ;
        /**
         * This is null in a sheet the system recreated; the text on screen comes from the "error"
         * argument instead.
         */
        public final String error;


        public BlockedSendCredit(String error) {
                this.error=error;
                Bundle arguments = new Bundle();
                arguments.putString("error", error);
                setArguments(arguments);
        }

        /**
         * The form the system recreates after a rotation or a restore; the error text comes back
         * from the arguments.
         */
        public BlockedSendCredit() {
                this(null);
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 Bundle savedInstanceState) {
                // Inflate the layout to use as dialog or embedded fragment
                View view = inflater.inflate(R.layout.blocked_send_credit_bottomsheet, container, false);
                Utils.setNavigationBarColor(this);
                // The white navigation bar is applied only on O_MR1 and later.
                if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O_MR1)
                        Utils.setWhiteNavigationBar(getDialog());

                txt_send_rrror= view.findViewById(R.id.txt_send_rrror);
                ((TextView) view.findViewById(R.id.title_toolbar_bottomsheet)).setText(R.string.send_amount);
                button_essayer=view.findViewById(R.id.button_essayer);
                // When the sheet was built with a null error, getString returns null and the
                // TextView shows nothing.
                txt_send_rrror.setText(requireArguments().getString("error"));
                button_essayer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                               dismiss();
                                // NEW_TASK with CLEAR_TOP reuses a MainActivity already in the
                                // task and closes the activities above it; finish() then closes
                                // the host activity as well.
                                startActivity(new Intent(getContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                               dismiss();
                                requireActivity().finish();
                        }
                });



                return view;
        }





}
