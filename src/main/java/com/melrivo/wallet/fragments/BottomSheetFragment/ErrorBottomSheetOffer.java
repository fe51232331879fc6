/*
 * Shows a fixed error message together with the name and price of an offer whose activation
 * failed. The constructor serialises the offer to JSON with Gson into the fragment arguments, and
 * onCreateView parses it back. Because the offer lives in the arguments, a recreated sheet still
 * shows it, while the message text is rebuilt by whichever constructor runs.
 */
package com.melrivo.wallet.fragments.BottomSheetFragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.melrivo.android.chat.R;
import com.melrivo.wallet.entities.OffersR;
import com.melrivo.wallet.utils.Utils;

public final class ErrorBottomSheetOffer extends BottomSheetDialogFragment {
    public final String errormessage;
    public final OffersR offersR ;

    public ErrorBottomSheetOffer(OffersR offersR ) {
        this.offersR = offersR;
        // The message is a constant string built here rather than a resource, so it is the same
        // text whatever the device language.
        this.errormessage = "Une erreur s'est produite." +"\n"+"Veuillez réactiver ce forfait. ";
        Bundle arguments = new Bundle();
        // Gson writes a null offer as the text "null", which fromJson turns back into null.
        arguments.putString("offer", new Gson().toJson(offersR));
        setArguments(arguments);
    }

    /**
     * The form the system recreates after a rotation or a restore; the offer comes back from the
     * arguments.
     */
    public ErrorBottomSheetOffer() {
        this(null);
    }
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(com.lantevex.yassirfoodclient.R.layout.error_offer_bottomsheet, container, false);
        // This local shadows the offersR field with the copy parsed from the arguments, so an
        // instance built by hand and one recreated by the system read the same data.
        OffersR offersR = new Gson().fromJson(requireArguments().getString("offer"), OffersR.class);
        ((TextView) view.findViewById(com.lantevex.yassirfoodclient.R.id.title_toolbar_bottomsheet)).setText(com.lantevex.yassirfoodclient.R.string.activation_offers);
        Utils.setNavigationBarColor(this);
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O_MR1)
            Utils.setWhiteNavigationBar(getDialog());

        TextView txt_name_offer = view.findViewById(com.lantevex.yassirfoodclient.R.id.txt_name_offer);
        TextView txt_montant_offer = view.findViewById(com.lantevex.yassirfoodclient.R.id.txt_montant__offer);
        TextView txt_ErrorMessage = view.findViewById(com.lantevex.yassirfoodclient.R.id.txt_ErrorMessage);

        txt_ErrorMessage.setText(errormessage);
        txt_name_offer.setText(offersR.getName().getFr());
        // The text joins the price's toString, a space and the currency. The name and price are
        // read without null checks, so the offer JSON must contain both.
        txt_montant_offer.setText(offersR.getOfferPrice().toString() +" "+offersR.getCurrency());



        return view;
    }

}
