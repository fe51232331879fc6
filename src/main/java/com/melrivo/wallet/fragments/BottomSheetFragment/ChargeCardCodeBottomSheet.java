/*
 * Shows the amount encoded in a charging code and, when the user taps the button, sends the code
 * to the server through Retrofit. The outcome is reported in the same sheet. The code string
 * travels through the fragment arguments, and onCreateView splits it at the first "/". The part
 * before the slash is shown with a " DA" suffix; the part after it goes into a VoucherParam. The
 * asynchronous callback hides the button, reveals the message row and fills it in one of two ways.
 * On success it shows a success text, a green tick and the server's card amount. On failure it
 * shows a server or generic error with a tinted warning icon.
 */
package com.melrivo.wallet.fragments.BottomSheetFragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melrivo.wallet.entities.Voucher;
import com.melrivo.wallet.entities.VoucherParam;
import com.melrivo.wallet.server.Api;
import com.melrivo.wallet.server.ApiInterface;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

import java.io.IOException;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChargeCardCodeBottomSheet extends BottomSheetDialogFragment {
    public Button button_recharger_carte;
    public TextView txt_montatn_qr ,  txt_Message  ;
    /**
     * This is null in a sheet the system recreated, so onCreateView reads the "code" argument
     * instead.
     */
    public final String codeCharge;
    public LinearLayout ln_message ;
    public ImageView img_message ;
    /**
     * Stores the code in the arguments Bundle under "code"; the framework keeps the arguments when
     * it recreates the fragment.
     */
    public ChargeCardCodeBottomSheet(String codeCharge) {
        this.codeCharge=codeCharge ;
        Bundle arguments = new Bundle();
        arguments.putString("code", codeCharge);
        setArguments(arguments);
    }

    /**
     * The form the system recreates after a rotation or a restore; the code comes back from the
     * arguments.
     */
    public ChargeCardCodeBottomSheet() {
        this(null);
    }
    @Override
    public int getTheme() {
        // Makes the dialog use BottomSheetDialogTheme2 in place of the default bottom sheet theme.
        return R.style.BottomSheetDialogTheme2;
    }



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(R.layout.code_card_charge_bottomsheet, container, false);
        Utils.setNavigationBarColor(this);
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O_MR1)
            Utils.setWhiteNavigationBar(getDialog());
        ((TextView) view.findViewById(R.id.title_toolbar_bottomsheet)).setText(R.string.voucher_valide);

        // amount before the first "/", charging code after it
        String[] donnes = requireArguments().getString("code").split("/", 2);

        ln_message=view.findViewById(R.id.ln_message);
        img_message=view.findViewById(R.id.img_message);
        txt_Message=view.findViewById(R.id.txt_Message);
        txt_montatn_qr=view.findViewById(R.id.txt_montatn_qr);
        // With split limit 2, "500/AB/7" gives ["500", "AB/7"], so only the first slash separates
        // the amount and the sent code may itself contain slashes.
        txt_montatn_qr.setText(donnes[0]+" DA");
        button_recharger_carte=view.findViewById(R.id.button_recharger_carte);
        button_recharger_carte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A new service proxy is created from the client that Api.getRetrofitClient()
                    // returns, once on every tap.
                    ApiInterface iVoucher = Api.getRetrofitClient().create(ApiInterface.class);
                    VoucherParam p= new VoucherParam();
                    p.setPaymentMethod("CHARGING_CODE");
                    // A code without "/" leaves donnes with one element, so this read throws
                    // ArrayIndexOutOfBoundsException. The outer catch logs it, no request is sent
                    // and the sheet does not change.
                    p.setChargingCode(donnes[1]);
                    p.setCountryCode(Utils.CURRENCY_COUNTRY);
                    p.setPageView("mobile");
                    // On Android, Retrofit runs the call off the main thread and delivers
                    // onResponse and onFailure on the main thread, which is why the callbacks can
                    // update views directly.
                    iVoucher.ChargingCode(p).enqueue(new Callback<Voucher>() {
                        @Override
                        public void onResponse(Call<Voucher> call, Response<Voucher> response) {
                            // A sheet closed before the answer has no views or resources left.
                            if (!isAdded()) return;
                            // Any HTTP reply, whether success or error status, hides the button so
                            // the code cannot be resubmitted from this sheet; onFailure leaves the
                            // button as it was.
                            button_recharger_carte.setVisibility(View.GONE);
                            ln_message.setVisibility(View.VISIBLE);
                            String msg = "";
                                // Retrofit leaves body() null for non-2xx statuses and puts the
                                // payload in errorBody(), so a null body is treated as a rejected
                                // code.
                                if(response.body() == null ){
                                    ResponseBody errorBody = response.errorBody();
                                    if (errorBody != null) {
                                        try {
                                            // string() consumes the body stream, so the text is
                                            // read once into msg and then parsed from there.
                                            msg = Objects.isNull(errorBody) ? response.raw().message() : errorBody.string();
                                        } catch (IOException e) {
                                            // an unreadable error body is parsed as an empty message
                                        }
                                        try {
                                            // Error replies are parsed with the same Voucher shape
                                            // as successes, and the text shown is the "fr" string
                                            // of err's message.
                                            Voucher loginResponse = new Gson().fromJson(msg, Voucher.class);
                                            txt_Message.setText(loginResponse.getErr().getMessage().getFr());
                                            img_message.setImageDrawable(getResources().getDrawable( R.drawable.ic_montant));
                                            img_message.setImageTintList(ColorStateList.valueOf(getResources(). getColor(com.melrivo.android.chat.R.color.negative_500_p)));
                                        } catch (JsonSyntaxException | NullPointerException e) {
                                            // Malformed, empty or incomplete error JSON falls back
                                            // to the generic retry message.
                                            txt_Message.setText(R.string.error_ressayer);
                                            img_message.setImageDrawable(getResources().getDrawable( R.drawable.ic_montant));
                                            img_message.setImageTintList(ColorStateList.valueOf(getResources(). getColor(com.melrivo.android.chat.R.color.negative_500_p)));
                                        }
                                    } else {
                                        // With no error body at all, the sheet shows the generic
                                        // retry message with the same warning icon and tint as the
                                        // other failure paths.
                                        txt_Message.setText(R.string.error_ressayer);
                                        img_message.setImageDrawable(getResources().getDrawable( R.drawable.ic_montant));
                                        img_message.setImageTintList(ColorStateList.valueOf(getResources(). getColor(com.melrivo.android.chat.R.color.negative_500_p)));
                                    }
                                }else {
                                    Voucher data = null;
                                    try {
                                        data = response.body() ;
                                        Log.d("voucher"  , "amount ");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    txt_Message.setText(R.string.topup_succes);
                                    img_message.setImageDrawable(getResources().getDrawable( R.drawable.ic_check_circle_empty));
                                    // Success uses the fixed Color.GREEN, while every failure path
                                    // reads its tint from resources.
                                    img_message.setImageTintList(ColorStateList.valueOf(Color.GREEN));
                                    // Replaces the amount parsed from the code with the card
                                    // amount the server returned; a Double prints with a decimal,
                                    // so 500 becomes "500.0 DA".
                                    txt_montatn_qr.setText(data.getCardAmount()+" DA");
                                }

                        }
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // onFailure covers network errors and exceptions thrown while building
                            // the request or converting the reply. HTTP error statuses arrive in
                            // onResponse instead.
                            if (!isAdded()) return;
                            txt_Message.setText(R.string.error_ressayer);
                            img_message.setImageDrawable(getResources().getDrawable( R.drawable.ic_montant));
                            img_message.setImageTintList(ColorStateList.valueOf(getResources(). getColor(com.melrivo.android.chat.R.color.negative_500_p)));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("charging code " ," cant read qr code  ");
                }

            }

        });
        return view;
    }





}
