/*
 * Lists the advantages of an OffersR, one row per entry of the French list, and tints each icon
 * and its text drawable with the offer's tertiary1 color. Each row is bound from the French entry
 * first, then bound again from the list that matches Utils.getPersistedData. All three lists are
 * therefore read at the same position. The dot view gets the primary color on every row except the
 * last, which this method does not tint.
 */
package com.melrivo.wallet.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.melrivo.wallet.entities.OffersR;
import com.melrivo.wallet.utils.OnItemClick;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

public final class AvantagesOffreAdapter extends RecyclerView.Adapter implements OnItemClick {

    /**
     * Colors and advantage lists are read from this object on each bind, and its French list alone
     * sets the row count.
     */
    public final OffersR offersR;
    public final Context context;


    public AvantagesOffreAdapter(OffersR offersR, Context context) {
        this.offersR = offersR;
        this.context = context;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_avantages_offer, parent, false);
        return new PayCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PayCardViewHolder payCardViewHolder = (PayCardViewHolder) holder;
                // The French entry is bound first at every position. The language switch below
                // overwrites it.
                Glide.with(context).load(this.offersR.getDisplayAdvantages().getFr().get(position).getIcon()).into(payCardViewHolder.img_advantage);
                Picasso.get().load(this.offersR.getDisplayAdvantages().getFr().get(position).getIcon()).into(payCardViewHolder.img_advantage);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and nothing here catches it. So tertiary1 and primary must hold valid color
                // strings.
                payCardViewHolder.img_advantage.setImageTintList(ColorStateList.valueOf(Color.parseColor(offersR.getColors().getTertiary1())));

                payCardViewHolder.txt_name_avantages.setText(this.offersR.getDisplayAdvantages().getFr().get(position).getText());
                // The text's compound drawables get the same tertiary1 tint as the icon; the
                // language cases below re-tint only the icon.
                payCardViewHolder.txt_name_avantages.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor(offersR.getColors().getTertiary1())));


                // The last index is taken from the French list. Every earlier position gets the
                // primary-tinted dot; every position gets the language override, so the ar and en
                // lists need at least as many entries as fr.
                if (!(position == (this.offersR.getDisplayAdvantages().getFr().size() -1))) {


                ColorStateList csl3 = ColorStateList.valueOf(Color.parseColor(offersR.getColors().getPrimary()));
                payCardViewHolder.img_dot.setBackgroundTintList(csl3);
                }
                // A language other than ar, en or fr leaves the French binding above in place. A
                // null language throws NullPointerException at this switch, and nothing in this
                // method catches it.
                switch (Utils.getPersistedData(context)){
                    case "ar":
                         Glide.with(context).load(this.offersR.getDisplayAdvantages().getAr().get(position).getIcon()).into(payCardViewHolder.img_advantage);

                        Picasso.get().load(this.offersR.getDisplayAdvantages().getAr().get(position).getIcon()).into(payCardViewHolder.img_advantage);
                        payCardViewHolder.img_advantage.setImageTintList(ColorStateList.valueOf(Color.parseColor(offersR.getColors().getTertiary1())));

                        payCardViewHolder.txt_name_avantages.setText(this.offersR.getDisplayAdvantages().getAr().get(position).getText());

                        break;
                    case "en":
                        Glide.with(context).load(this.offersR.getDisplayAdvantages().getEn().get(position).getIcon()).into(payCardViewHolder.img_advantage);

                        Picasso.get().load(this.offersR.getDisplayAdvantages().getEn().get(position).getIcon()).into(payCardViewHolder.img_advantage);
                        payCardViewHolder.img_advantage.setImageTintList(ColorStateList.valueOf(Color.parseColor(offersR.getColors().getTertiary1())));

                        payCardViewHolder.txt_name_avantages.setText(this.offersR.getDisplayAdvantages().getEn().get(position).getText());

                        break;
                    // The fr case repeats the default French binding, including the icon tint.
                    case "fr":
                        Glide.with(context).load(this.offersR.getDisplayAdvantages().getFr().get(position).getIcon()).into(payCardViewHolder.img_advantage);

                        Picasso.get().load(this.offersR.getDisplayAdvantages().getFr().get(position).getIcon()).into(payCardViewHolder.img_advantage);
                        payCardViewHolder.img_advantage.setImageTintList(ColorStateList.valueOf(Color.parseColor(offersR.getColors().getTertiary1())));

                        payCardViewHolder.txt_name_avantages.setText(this.offersR.getDisplayAdvantages().getFr().get(position).getText());
                        break;

                }

            }
    @Override
    public int getItemCount() {
        // For example, 4 French entries give positions 0 to 3, and position 3 is the row whose dot
        // this adapter leaves untinted.
        return offersR.getDisplayAdvantages().getFr().size();
    }

    @Override
    public void onClick(String id) {

    }


    /**
     * Holds the icon, dot and text views of a row_avantages_offer row.
     */
    public final class PayCardViewHolder extends RecyclerView.ViewHolder {


        public final ImageView img_advantage, img_dot;

        public final TextView txt_name_avantages;


        public PayCardViewHolder(@NonNull View itemView) {
            super(itemView);

            img_dot = itemView.findViewById(R.id.img_dot);
            img_advantage = itemView.findViewById(R.id.img_advantages);

            txt_name_avantages = itemView.findViewById(R.id.txt_name_avantages);

        }
    }

}
