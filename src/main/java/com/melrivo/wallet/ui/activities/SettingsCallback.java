/*
 * Retrofit callback that turns the fetched Settings into the amount-suggestion list and the static
 * limits of the InputAmountActivity it was built with. Transfer mode takes the transfer values and
 * limits, and top-up mode takes the top-up ones.
 */
package com.melrivo.wallet.ui.activities;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melrivo.wallet.adapters.TopupListAdapter;
import com.melrivo.wallet.entities.Settings;
import com.melrivo.wallet.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SettingsCallback implements Callback<Settings> {
    /**
     * Holds the activity until the request completes; its isTransfert, recyclerView and
     * onItemClick are read when the response arrives.
     */
    private final InputAmountActivity activity;

    public SettingsCallback(InputAmountActivity inputAmountActivity) {
        this.activity = inputAmountActivity;
    }

    public void onResponse(Call<Settings> call, Response<Settings> response) {
        // A null body, as Retrofit gives for an unsuccessful HTTP response, leaves the list empty
        // and the limits unchanged.
        Settings settings = (Settings) response.body();
        if (settings != null) {
            ArrayList<Settings> amounts = new ArrayList<>();
            amounts.add(settings);
            List<String> amounts2 = new ArrayList<>();
            if (this.activity.isTransfert) {
                // Each value is turned into a string with toString, because the adapter takes a
                // list of strings.
                for (int j = 0; j < amounts.get(0).getTransferValues().size(); j++) {
                    amounts2.add(amounts.get(0).getTransferValues().get(j).toString());
                }
                // Suggestions appear as a horizontal row, and the adapter reports taps to the
                // activity's onItemClick field.
                this.activity.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                this.activity.recyclerView.setAdapter(new TopupListAdapter(amounts2, this.activity.onItemClick, Utils.SYMBOL_COUNTRY));
                InputAmountActivity.max_montant = settings.getTransferMax();
                InputAmountActivity.min_montant = settings.getTransferMin();
                // Returns so the top-up values and limits are not applied in transfer mode.
                return;
            }
            for (int i = 0; i < amounts.get(0).getTopUpValues().size(); i++) {
                amounts2.add(amounts.get(0).getTopUpValues().get(i).toString());
            }
            this.activity.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
            this.activity.recyclerView.setAdapter(new TopupListAdapter(amounts2, this.activity.onItemClick, Utils.SYMBOL_COUNTRY));
            InputAmountActivity.max_montant_topup = settings.getTopUpMax();
            InputAmountActivity.min_montant_topup = settings.getTopUpMin();
        }
    }

    /**
     * A failed request changes nothing on screen; the limits keep their current static values, so
     * a maximum that is still null keeps the upper-bound check off.
     */
    public void onFailure(Call<Settings> call, Throwable th) {
        System.out.println("");
    }
}
