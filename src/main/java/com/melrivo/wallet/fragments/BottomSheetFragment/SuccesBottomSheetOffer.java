/*
 * Shows a confirmation bottom sheet for an activated offer, with its French name and its price
 * followed by the currency. The constructor serializes the offer to JSON in the fragment
 * arguments, and onCreateView parses it back, so the view is built from the arguments rather than
 * from the field. Closing dismisses the sheet and, two seconds later, calls dismiss again and
 * applies a fade transition on the host activity.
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
import com.google.gson.Gson;
import com.melrivo.android.chat.R;
import com.melrivo.wallet.entities.OffersR;
import com.melrivo.wallet.utils.Utils;

public final class SuccesBottomSheetOffer extends BottomSheetDialogFragment {

    /**
     * Kept as given; onCreateView does not read it and uses its own copy parsed from the
     * arguments.
     */
    public final OffersR offersR;

    public SuccesBottomSheetOffer(OffersR offersR) {
        this.offersR = offersR;
        Bundle arguments = new Bundle();
        // Stored under the key "offer", which onCreateView reads back; the argument bundle is what
        // the system keeps across recreation.
        arguments.putString("offer", new Gson().toJson(offersR));
        setArguments(arguments);
    }

    /**
     * The form the system recreates after a rotation or a restore; the offer comes back from the
     * arguments.
     */
    public SuccesBottomSheetOffer() {
        this(null);
    }

    @Override
    public final int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.lantevex.yassirfoodclient.R.layout.succes_offer_bottomsheet, container, false);
        // requireArguments throws if no arguments were set. The offer is parsed again each time
        // the view is created, and this local hides the field.
        OffersR offersR = new Gson().fromJson(requireArguments().getString("offer"), OffersR.class);
        ((TextView) view.findViewById(com.lantevex.yassirfoodclient.R.id.title_toolbar_bottomsheet)).setText(com.lantevex.yassirfoodclient.R.string.activation_offers);
        Utils.setNavigationBarColor(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            Utils.setWhiteNavigationBar(getDialog());
        }
        ((ImageView) view.findViewById(com.lantevex.yassirfoodclient.R.id.img_exit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // After two seconds the sheet may be detached and getActivity() may
                            // return null; the inner try catches the resulting exception.
                            try {
                                dismiss();
                                getActivity().overridePendingTransition(com.lantevex.yassirfoodclient.R.anim.fade_in, com.lantevex.yassirfoodclient.R.anim.splashfadeout);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }, 2000);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        ((TextView) view.findViewById(com.lantevex.yassirfoodclient.R.id.txt_name_offer)).setText(offersR.getName().getFr());
        ((TextView) view.findViewById(com.lantevex.yassirfoodclient.R.id.txt_montant__offer)).setText(offersR.getOfferPrice().toString() + " " + offersR.getCurrency());
        return view;
    }

}
