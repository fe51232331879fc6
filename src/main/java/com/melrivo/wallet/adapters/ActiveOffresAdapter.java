/*
 * Binds a list of DetailForfait records to row_active_offres rows, one row per record in list
 * order. Each row shows the offer's French name in the offer's primary colour, an expiry line
 * built from the end date's day and month name, and the amount with the country currency symbol.
 * The card background is tinted with the same colour. Rows are display only: the consumption
 * amount is shown, the click area is hidden and the card is made non-clickable.
 */
package com.melrivo.wallet.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrivo.wallet.entities.DetailForfait;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Raw adapter type: onBindViewHolder casts every holder to PayCardViewHolder, which holds because
 * onCreateViewHolder creates only that type.
 */
public final class ActiveOffresAdapter extends RecyclerView.Adapter {
    public final List<DetailForfait> detailForfaitList;
    public final Context context;

    /**
     * Stores the caller's list reference, so the item count and bound data follow whatever that
     * list holds when the view asks for them.
     */
    public ActiveOffresAdapter(Context context, List forfaits) {
        detailForfaitList = forfaits;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.detailForfaitList.size();
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PayCardViewHolder payCardHolder = (PayCardViewHolder) holder;
        final DetailForfait forfait = detailForfaitList.get(position);
        payCardHolder.txt_forfait_name.setText(forfait.getOffer().getName().getFr());
        String primary = forfait.getOffer().getColors().getPrimary();
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so primary
        // must be a colour string such as #RRGGBB.
        int color = Color.parseColor(primary);
        payCardHolder.txt_forfait_name.setTextColor(color);
        String endDate = forfait.getEndDate();
        Calendar d = null;
        // d is assigned before parsing, so if FormatDatToDate or setTime throws, d keeps the
        // current time and the row shows today's day and month.
        try {
            d = Calendar.getInstance();
            d.setTime(Utils.FormatDatToDate(endDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // MMMM yields the full month name in the default locale; an end date on the 5th of March
        // gives days 5, so the text is the expire string, then 5, then March.
        SimpleDateFormat mon = new SimpleDateFormat("MMMM");
        String month_name = mon.format(d.getTime());
        int days = d.get(Calendar.DAY_OF_MONTH);
        String carte = new StringBuilder()
                .append(context.getString(R.string.expire))
                .append(" ")
                .append(days)
                .append(" ")
                .append(month_name)
                .toString();
        payCardHolder.txt_forfait_date.setText(carte);
        // These are set on every bind, so a recycled row always ends in the same display-only
        // state.
        payCardHolder.ln_consommation_montant.setVisibility(View.VISIBLE);
        payCardHolder.lin_constomation_click.setVisibility(View.GONE);
        // The amount is concatenated as-is, followed by a space and Utils.SYMBOL_COUNTRY.
        payCardHolder.txt_consommation_montant.setText(forfait.getAmount() + " " + Utils.SYMBOL_COUNTRY);
        payCardHolder.txt_consommation_msg.setText("");
        payCardHolder.card_forfait.setClickable(false);
        // The primary colour is parsed again here for the background tint, and the same parsing
        // rule applies.
        ColorStateList color0 = ColorStateList.valueOf(Color.parseColor(forfait.getOffer().getColors().getPrimary()));
        payCardHolder.ln_card_forfait.setBackgroundTintList(color0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View c = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_active_offres, parent, false);
        return new PayCardViewHolder(c);
    }

    public final class PayCardViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout ln_consommation_montant;
        public final LinearLayout lin_constomation_click;
        public final TextView txt_consommation_montant;
        public final TextView txt_consommation_msg;
        public final TextView txt_forfait_name;
        public final TextView txt_forfait_date;
        public final LinearLayout card_forfait;
        public final LinearLayout ln_card_forfait;

        /**
         * Each view is looked up once here and kept in a field, so binding makes no findViewById
         * calls.
         */
        public PayCardViewHolder(View itemView) {
            super(itemView);
            View found = itemView.findViewById(R.id.ln_consommation_montant);
            this.ln_consommation_montant = (LinearLayout) found;
            found = itemView.findViewById(R.id.lin_constomation_click);
            this.lin_constomation_click = (LinearLayout) found;
            found = itemView.findViewById(R.id.txt_consommation_montant);
            this.txt_consommation_montant = (TextView) found;
            found = itemView.findViewById(R.id.txt_consommation_msg);
            this.txt_consommation_msg = (TextView) found;
            found = itemView.findViewById(R.id.txt_consommation);
            TextView txtConsommation = (TextView) found;
            found = itemView.findViewById(R.id.img_cons);
            ImageView imgCons = (ImageView) found;
            found = itemView.findViewById(R.id.txt_forfait_name);
            this.txt_forfait_name = (TextView) found;
            found = itemView.findViewById(R.id.txt_forfait_date);
            this.txt_forfait_date = (TextView) found;
            found = itemView.findViewById(R.id.card_forfait);
            this.card_forfait = (LinearLayout) found;
            found = itemView.findViewById(R.id.ln_card_forfait);
            this.ln_card_forfait = (LinearLayout) found;
        }
    }
}
