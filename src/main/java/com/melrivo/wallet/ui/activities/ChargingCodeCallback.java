/*
 * Handles the server's answer to a charging-code top-up sent from the voucher screen and writes
 * the outcome into the activity's public views. Every response first hides the captcha and the
 * recharge button and shows the message area. On success it shows the card amount in DA with a
 * green check. On an error response it parses the error body with Gson into a Voucher to read its
 * French message, and falls back to a generic retry message when the JSON does not parse. A
 * transport failure shows the top-up-failed text followed by the exception message, in red
 * styling.
 */
package com.melrivo.wallet.ui.activities;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melrivo.wallet.entities.Voucher;
import com.lantevex.yassirfoodclient.R;

import java.io.IOException;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the activity so it can write to its public fields; it is created anew for each recharge
 * request.
 */
public class ChargingCodeCallback implements Callback<Voucher> {
    private final VoucherActivity voucherActivity;

    public ChargingCodeCallback(VoucherActivity voucherActivity) {
        this.voucherActivity = voucherActivity;
    }

    @Override
    public void onResponse(Call<Voucher> call, Response<Voucher> response) {
        // Swaps the entry controls for the message area; the activity's text watcher shows them
        // again once the code drops below 19 characters.
        voucherActivity.ln_captcha.setVisibility(View.GONE);
        voucherActivity.button_recharger_carte.setVisibility(View.GONE);
        voucherActivity. ln_message.setVisibility(View.VISIBLE);
        // Retrofit sets body() only for successful HTTP responses, so this branch is the accepted
        // top-up.
        if (response.body() != null) {
            Voucher voucher = null;
            try{
                voucher = (Voucher) response.body();
                Log.d("voucher","amount");
            }catch (Exception e){
                e.printStackTrace();
            }
            voucherActivity.txt_Message.setText(R.string.topup_succes);
            // Shows the card amount followed by the "DA" suffix.
            voucherActivity.txt_montatn_qr.setText(voucher.getCardAmount() + " DA");
            voucherActivity.txt_montatn_qr.setVisibility(View.VISIBLE);
            voucherActivity.img_message.setImageDrawable(voucherActivity.getResources().getDrawable(R.drawable.ic_check_circle_empty));
            voucherActivity.img_message.setImageTintList(ColorStateList.valueOf(Color.GREEN));
            // The text colour comes from a resource class in another package, not the app's own R.
            voucherActivity.edt_code_charge.setTextColor(voucherActivity.getResources().getColor(com.melrivo.android.chat.R.color.positive_500_p));
            voucherActivity.ln_edittextchargecode.setBackgroundDrawable(voucherActivity.getResources().getDrawable(R.drawable.corner_rounded_green));


        } else if (response.errorBody() != null) {
            Voucher voucher;

            String genericError = "";
            // The error body is read once into a string; if reading fails with IOException, the
            // empty string goes on to Gson.
            try {
                genericError = Objects.isNull(response.errorBody()) ? response.raw().message() : response.errorBody().string();
            } catch (IOException e) {
                // the error text stays empty
            }

            Gson gson = new Gson();
            try {

                // The error JSON is mapped onto Voucher; its French message is read through the
                // getErr().getMessage().getFr() chain.
                voucher = gson.fromJson(genericError, Voucher.class);
                voucherActivity.txt_Message.setText(voucher.getErr().getMessage().getFr());
                voucherActivity.img_message.setImageDrawable(voucherActivity.getResources().getDrawable(R.drawable.ic_montant));
                voucherActivity.img_message.setImageTintList(ColorStateList.valueOf(voucherActivity.getResources().getColor(com.melrivo.android.chat.R.color.negative_500_p)));
                voucherActivity.ln_edittextchargecode.setBackgroundDrawable(voucherActivity.getResources().getDrawable(R.drawable.corner_rounded_red));
            } catch (JsonSyntaxException e) {
                voucherActivity.txt_Message.setText(R.string.error_ressayer);
                voucherActivity.img_message.setImageDrawable(voucherActivity.getResources().getDrawable(R.drawable.ic_montant));
                voucherActivity.img_message.setImageTintList(ColorStateList.valueOf(voucherActivity.getResources().getColor(com.melrivo.android.chat.R.color.negative_500_p)));
                voucherActivity.ln_edittextchargecode.setBackgroundDrawable(voucherActivity.getResources().getDrawable(R.drawable.corner_rounded_red));
                return;

            }

            // These steps run after the try block, so their plain red tint replaces the
            // colour-resource tint set there; they also turn the typed code red.
            voucherActivity.txt_Message.setText(voucher.getErr().getMessage().getFr());
            voucherActivity.img_message.setImageDrawable(voucherActivity.getResources().getDrawable(R.drawable.ic_montant));
            voucherActivity.img_message.setImageTintList(ColorStateList.valueOf(Color.RED));
            voucherActivity.ln_edittextchargecode.setBackground(voucherActivity.getResources().getDrawable(R.drawable.corner_rounded_red));
            voucherActivity.edt_code_charge.setTextColor(voucherActivity.getResources().getColor(com.melrivo.android.chat.R.color.negative_500_p));
            voucherActivity.ln_edittextchargecode.setBackgroundDrawable(voucherActivity.getResources().getDrawable(R.drawable.corner_rounded_red));


        } else {
            voucherActivity.txt_Message.setText(R.string.error_ressayer);
            voucherActivity.img_message.setImageDrawable(voucherActivity.getResources().getDrawable(R.drawable.ic_montant));
            voucherActivity.img_message.setImageTintList(ColorStateList.valueOf(voucherActivity.getResources().getColor(com.melrivo.android.chat.R.color.negative_500_p)));
            voucherActivity.ln_edittextchargecode.setBackgroundDrawable(voucherActivity.getResources().getDrawable(R.drawable.corner_rounded_red));

        }
    }

    @Override
    public void onFailure(Call<Voucher> call, Throwable t) {

        // Unlike onResponse, this leaves the captcha and recharge button visible, so the user can
        // send again straight away.
        voucherActivity.txt_Message.setText(voucherActivity.getResources().getString(R.string.topup_failed) + t.getMessage());
        Log.e("errrrrrr", String.valueOf(t.getMessage()));
        voucherActivity.img_message.setImageDrawable(voucherActivity.getResources().getDrawable(R.drawable.ic_montant));
        voucherActivity.img_message.setImageTintList(ColorStateList.valueOf(voucherActivity.getResources().getColor(com.melrivo.android.chat.R.color.negative_500_p)));
        voucherActivity.ln_edittextchargecode.setBackgroundDrawable(voucherActivity.getResources().getDrawable(R.drawable.corner_rounded_red));

    }
}
