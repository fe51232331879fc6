/*
 * Lets the user replace a recipient's phone number. The sheet shows the current contact name and
 * number, takes a new local number plus a country code from a picker, and hands the combined
 * international number to a MycallbackPhone before closing. The continue button stays dimmed and
 * disabled until the input is longer than seven characters. Name, number and callback are kept
 * only in fields set by the constructor, not in the fragment arguments.
 */
package com.melrivo.wallet.fragments.BottomSheetFragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hbb20.CountryCodePicker;
import com.melrivo.android.chat.R;
import com.melrivo.wallet.utils.MycallbackPhone;
import com.melrivo.wallet.utils.Utils;

public final class EditSendAmountPhoneTranseftFisrtBottomSheet extends BottomSheetDialogFragment {
    public final String edt_phone_number ;
    public final String name_contact ;
    /**
     * This is set only by the three-argument constructor; onCreateView checks it before building
     * any view.
     */
    public  MycallbackPhone mycallbackPhone=null ;

    public EditSendAmountPhoneTranseftFisrtBottomSheet(String name_contact , String edt_phone_number , MycallbackPhone mycallbackPhone) {
        this.name_contact = name_contact;
        this.edt_phone_number = edt_phone_number ;
        this.mycallbackPhone = mycallbackPhone ;
    }

    /**
     * The form the system recreates after a rotation or a restore. The callback is lost then, so
     * the sheet closes.
     */
    public EditSendAmountPhoneTranseftFisrtBottomSheet() {
        this(null, null, null);
    }
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Without a callback the chosen number has nowhere to go, so the sheet closes and inflates
        // nothing.
        if (mycallbackPhone == null) {
            dismiss();
            return null;
        }
        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(com.lantevex.yassirfoodclient.R.layout.edit_send_amount_phone_destiniare_bottomsheet, container, false);
        Utils.setNavigationBarColor(this);
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O_MR1)
            Utils.setWhiteNavigationBar(getDialog());
        ImageView img_exit =  view.findViewById(com.lantevex.yassirfoodclient.R.id.img_exit);
        img_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ((TextView) view.findViewById(com.lantevex.yassirfoodclient.R.id.title_toolbar_bottomsheet)).setText(com.lantevex.yassirfoodclient.R.string.edit_number);

         final Button btn_show_contact = (Button) view.findViewById(com.lantevex.yassirfoodclient.R.id.btn_show_contact);
         final CountryCodePicker country_picker = view.findViewById(com.lantevex.yassirfoodclient.R.id.country_picker);
        final TextView txt_name_contact = view.findViewById(com.lantevex.yassirfoodclient.R.id.txt_name_contact);
        final TextView txt_phone_contact = view.findViewById(com.lantevex.yassirfoodclient.R.id.txt_phone_contact);
        final EditText edt_input_phone = view.findViewById(com.lantevex.yassirfoodclient.R.id.edt_input_phone);
         txt_name_contact.setText(name_contact);
         txt_phone_contact.setText(edt_phone_number);
         // The button starts dimmed and disabled; only the text watcher below can enable it, once
         // the input is long enough.
         btn_show_contact.setAlpha(0.3f);
         btn_show_contact.setClickable(false);
         btn_show_contact.setEnabled(false);
         edt_input_phone.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                 // Each of the three watcher callbacks resets the label to the continue string and
                 // the tag to "continuer" on every edit.
                 btn_show_contact.setText(com.lantevex.yassirfoodclient.R.string.continuer);
                 btn_show_contact.setTag("continuer");
             }

             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
                 btn_show_contact.setText(com.lantevex.yassirfoodclient.R.string.continuer);
                 btn_show_contact.setTag("continuer");
                 // This counts raw characters, not digits: "5551234" (7) keeps the button disabled
                 // and "55512345" (8) enables it, and deleting back to seven disables it again.
                 if(edt_input_phone.getText().toString().length()>7){
                     btn_show_contact.setAlpha(1f);
                     btn_show_contact.setClickable(true);
                     btn_show_contact.setEnabled(true);
                 }else {
                     btn_show_contact.setAlpha(0.3f);
                     btn_show_contact.setClickable(false);
                     btn_show_contact.setEnabled(false);
                 }

             }

             @Override
             public void afterTextChanged(Editable s) {
                 btn_show_contact.setText(com.lantevex.yassirfoodclient.R.string.continuer);
                 btn_show_contact.setTag("continuer");
             }
         });
         btn_show_contact.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Disabling at once stops a quick second tap from posting a second update during
                 // the 100 ms delay.
                 btn_show_contact.setEnabled(false);
                 try {
                     // new Handler() binds to the looper of the current thread, the main thread
                     // inside onClick, so run() executes on the UI thread about 100 ms later.
                     new Handler().postDelayed(new Runnable() {
                         public void run() {
                             // The number is "+", then the picker's code, then the raw input with
                             // no trimming. For example, code 44 and input 7700900123 give
                             // "+447700900123".
                             mycallbackPhone.updatePhone("+"+country_picker.getSelectedCountryCode().toString()+edt_input_phone.getText().toString());
                             txt_phone_contact.setText("+"+country_picker.getSelectedCountryCode().toString()+edt_input_phone.getText().toString());
                             // The sheet closes only after the new number has been handed to the
                             // callback and shown in the label.
                             dismiss();
                         }
                     },100);

                 } catch (Exception e) {
                     // Only errors while posting the Runnable land here; exceptions inside run()
                     // happen later, outside this try.
                     e.printStackTrace();
                 }



             }
         });

        return view;
    }



}
