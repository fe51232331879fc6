/*
 * Shows a single row of advantage content from an OffersR. It picks the French, English or Arabic
 * advantage list by the language Utils.getPersistedData returns, then loads that entry's icon with
 * Glide and its text into the row. Because getItemCount returns 1, only the first entry of the
 * chosen list is ever bound.
 */
package com.melrivo.wallet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrivo.wallet.entities.OffersR;
import com.melrivo.wallet.utils.OnItemClick;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

public final class AvantagesAdapter extends RecyclerView.Adapter implements OnItemClick {

    /**
     * Holds the advantage lists for all three languages and is read fresh on every bind.
     */
    public final OffersR offersR;
    public final Context context;


    public AvantagesAdapter(OffersR offersR, Context context) {
        this.offersR = offersR;
        this.context = context;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_avantages, parent, false);
        return new PayCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PayCardViewHolder payCardViewHolder = (PayCardViewHolder) holder;

        // The language is read again on each bind, so a change applies the next time the row is
        // bound. A value other than fr, en or ar matches no case and leaves the row unbound. A
        // null value throws at the switch and is caught by the outer handler.
        String Language = Utils.getPersistedData(context);
        try {
        switch (Language) {

            case "fr":

                // Each case has its own catch, so a missing list or an empty one logs the error
                // and leaves the row partly or fully empty instead of crashing.
                try {

                    Glide.with(context).load(this.offersR.getDisplayAdvantages().getFr().get(position).getIcon()).into(payCardViewHolder.img_advantage);

                    payCardViewHolder.txt_name_avantages.setText(this.offersR.getDisplayAdvantages().getFr().get(position).getText());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "en":
                try {
                    Glide.with(context).load(this.offersR.getDisplayAdvantages().getEn().get(position).getIcon()).into(payCardViewHolder.img_advantage);

                    payCardViewHolder.txt_name_avantages.setText(this.offersR.getDisplayAdvantages().getEn().get(position).getText());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "ar":

                try {
                    Glide.with(context).load(this.offersR.getDisplayAdvantages().getAr().get(position).getIcon()).into(payCardViewHolder.img_advantage);

                    payCardViewHolder.txt_name_avantages.setText(this.offersR.getDisplayAdvantages().getAr().get(position).getText());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at one row: position is always 0, so only the first entry of each language list is
        // ever shown.
        return 1;
    }

    @Override
    public void onClick(String id) {

    }


    /**
     * Holds the icon and text views of a row_avantages row.
     */
    public final class PayCardViewHolder extends RecyclerView.ViewHolder {


        public final ImageView img_advantage;

        public final TextView txt_name_avantages;


        public PayCardViewHolder(@NonNull View itemView) {
            super(itemView);


            img_advantage = itemView.findViewById(R.id.img_advantages);

            txt_name_avantages = itemView.findViewById(R.id.txt_name_avantages);

        }
    }

}
