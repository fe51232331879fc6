/*
 * Binds each OffersR to an offer card showing its localized name, subtitle, button label and
 * message, price, availability duration, a flexbox list of advantages and a badge image.
 * onBindViewHolder first restores the defaults each PayCardViewHolder captured from its freshly
 * inflated layout. It then picks English, Arabic or French text from the persisted language and
 * styles the card as active or inactive from the button status. Tapping an active card opens
 * DetailOffersBottomSheet, whose balance callback reaches the adapter's MycallbackBalance as
 * "init". setStyleCard runs last in every branch, so its colours override earlier styling.
 */
package com.melrivo.wallet.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.melrivo.wallet.entities.OffersR;
import com.melrivo.wallet.fragments.BottomSheetFragment.DetailOffersBottomSheet;
import com.melrivo.wallet.utils.MycallbackBalance;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

import java.util.List;

public final class OffresAdapter extends RecyclerView.Adapter<OffresAdapter.PayCardViewHolder> {
    public final List<OffersR> offersRList;
    /**
     * Used for strings, drawables and Glide. On a click it is cast to FragmentActivity to show the
     * bottom sheet, so it must be a FragmentActivity.
     */
    public final Context context;
    /**
     * Receives "init" whenever a detail sheet opened from this list reports a balance update.
     */
    public final MycallbackBalance mycallbackPhone;

    public OffresAdapter(List<OffersR> associationModelList, Context context, MycallbackBalance mycallbackBalance) {
        offersRList = associationModelList;
        this.context = context;
        this.mycallbackPhone = mycallbackBalance;
    }


    /**
     * The type flag is the offer's button status. The name colour comes from the offer's primary
     * colour through Color.parseColor, which throws IllegalArgumentException for a string it
     * cannot parse, such as one that is not in "#RRGGBB" form.
     */
    public static void setStyleCard(PayCardViewHolder payCardViewHolder, OffersR contactOffers, boolean type) {
        String str = "#000000";
        payCardViewHolder.txt_name_offer.setTextColor(Color.parseColor(contactOffers.getColors().getPrimary()));

        // Inactive offers get a black button label and a non-clickable buy area
        if (!type) {
            payCardViewHolder.btn_offer.setTextColor(Color.parseColor(str));
            payCardViewHolder.ln_acheter_offer.setClickable(false);
        }

    }

    @Override
    public int getItemCount() {
        return offersRList.size();
    }

    @NonNull
    @Override
    public PayCardViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_offres, parent, false);

        return new PayCardViewHolder(view);
    }

    /**
     * @param position : current position of cell (starting from 0 to total cells)
     * @param holder   : Holds the reference for ViewHolder
     */
    @Override
    public void onBindViewHolder(final PayCardViewHolder holder, final int position) {
        String lang;
        final OffersR Offer = offersRList.get(position);
        // Language code that picks which translation the switch below reads: "en" and "ar" have
        // their own branches, and any other value uses French.
        lang = Utils.getPersistedData(context);


        // A new advantages adapter is built on every bind. The flexbox manager lays its items left
        // to right, wrapping into rows aligned to the start.
        AvantagesOffreAdapter adapter1 = new AvantagesOffreAdapter(Offer,context);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
        holder.recyclerview_avantages_offer.setLayoutManager(flexboxLayoutManager);

        String str4;
        TextView textView;
        ImageView imageView;

        String available = context.getString(R.string.available);
        String Days = context.getString(R.string.days);


        LinearLayout ln_back_button = holder.ln_back_button;
        int colorPrimary = ContextCompat.getColor(ln_back_button.getContext(), R.color.colorPrimary);
        // The advantages list is attached only when the offer's French advantages list is
        // non-empty, whatever the language. Otherwise the adapter is cleared, so a recycled card
        // does not keep the previous offer's items.
        if (Offer.getDisplayAdvantages().getFr().size()!=0){
            holder.recyclerview_avantages_offer.setAdapter(adapter1);
        } else {
            holder.recyclerview_avantages_offer.setAdapter(null);
        }
        String a =available + " ";
        // For example, a duration of 30 gives the available string, a space, 30, a space, then the
        // days string.
        String b = a+Offer.getDuration()+" "+Days;
        holder.txt_date_exp_card.setText(b);
        // This reset block undoes every change the inactive branch makes, because a holder
        // recycled from an inactive offer would otherwise show a disabled, restyled card. Texts
        // are blanked so that a failed lookup in the try blocks leaves them empty rather than
        // showing the previous offer.
        holder.txt_name_offer.setText("");
        holder.txt_desc_offer.setText("");
        holder.txt_fedility_msg.setText("");
        holder.btn_offer.setTextColor(holder.defaultBtnColors);
        holder.ln_acheter_offer.setClickable(holder.defaultBuyClickable);
        holder.ln_acheter_offer.setEnabled(true);
        holder.txt_fedility_msg.setVisibility(View.VISIBLE);
        holder.btn_acheter_offer.setBackground(holder.defaultBuyBackground);
        ln_back_button.setBackground(holder.defaultBackBackground);
        ln_back_button.setBackgroundTintList(holder.defaultBackTint);
        // The three branches do the same work and differ only in which translation getter they
        // call.
        switch (lang) {
            case "en":
                // If a name, subtitle or message lookup throws, the exception is only logged.
                // Texts set before the failure stay and the rest remain blank.
                try {

                    holder.txt_name_offer.setText(Offer.getName().getEn());
                    holder.txt_desc_offer.setText(Offer.getSubtitle().getEn());
                    holder.txt_fedility_msg.setText(Offer.getButton().getBtnMessage().getEn());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Inactive offer: show the badge and give the back button the rounded background
                // tinted with colorPrimary. Strip and disable the buy area, and hide the fidelity
                // message.
                if (!Offer.getButton().getBtnStatus()){
                    holder.badge_btn_offer.setVisibility(View.VISIBLE);
                    holder.btn_acheter_offer.setClickable(false);

                    ln_back_button.setBackground(context.getDrawable(R.drawable.rounded_back_corner));
                    ln_back_button.setBackgroundTintList(ColorStateList.valueOf(colorPrimary));
                    holder.ln_acheter_offer.setBackground(null);
                    holder.btn_acheter_offer.setBackground(null);
                    holder.ln_acheter_offer.setClickable(false);
                    holder.ln_acheter_offer.setEnabled(false);
                    holder.txt_fedility_msg.setVisibility(View.GONE);
                }else {
                    // Active offer: hide the badge and make the buy button clickable again.
                    holder.badge_btn_offer.setVisibility(View.GONE);
                    holder.btn_acheter_offer.setClickable(true);

                    // The buy area's background is set here because the reset above does not
                    // restore ln_acheter_offer's background after an inactive bind cleared it.
                    holder.ln_acheter_offer.setBackgroundResource(R.drawable.rounded_circle_solid);
                    holder.ln_acheter_offer.setBackgroundTintList(ColorStateList.valueOf(colorPrimary));
                    holder.btn_acheter_offer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The sheet gets the offer read from the list at the bound position at
                            // tap time. Whatever string the sheet passes back, the adapter's
                            // callback receives "init".
                            DetailOffersBottomSheet detailOffersBottomSheet=new DetailOffersBottomSheet(offersRList.get(position),context, new MycallbackBalance() {
                                @Override
                                public void updateBalance(@NonNull String inputString) {
                                    mycallbackPhone.updateBalance("init");

                                }
                            });
                            // This cast is why the adapter's context must be a FragmentActivity.
                            // The sheet is shown under the tag "avantages".
                            detailOffersBottomSheet.show(((FragmentActivity)context).getSupportFragmentManager(),"avantages");
                        }
                    });
                }

                imageView = holder.badge_btn_offer;
                // The badge image is loaded in both states, even though the badge is hidden for
                // active offers.
                Glide.with(context).load(Offer.getButton().getBtnImage()).into(imageView);

                textView = holder.txt_montant;
                // For example, a price of 1500 gives "1500.0 " followed by Utils.SYMBOL_COUNTRY,
                // since Double.toString always writes a decimal part.
                str4 = Double.toString(Offer.getPrice()) + " " + Utils.SYMBOL_COUNTRY;
                textView.setText(str4);

                holder.btn_offer.setText(Offer.getButton().getBtnValue().getEn());
                // Called last so that its name colour and its inactive label colour win over the
                // settings made earlier in this branch.
                setStyleCard(holder, Offer, Offer.getButton().getBtnStatus());

                break;
            case "ar" :
                // Same steps as the English branch, reading the Arabic translations.
                try {

                    holder.txt_name_offer.setText(Offer.getName().getAr());
                    holder.txt_desc_offer.setText(Offer.getSubtitle().getAr());
                    holder.txt_fedility_msg.setText(Offer.getButton().getBtnMessage().getAr());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!Offer.getButton().getBtnStatus()){
                    holder.badge_btn_offer.setVisibility(View.VISIBLE);
                    holder.btn_acheter_offer.setClickable(false);
                    ln_back_button.setBackground(context.getDrawable(R.drawable.rounded_back_corner));
                    ln_back_button.setBackgroundTintList(ColorStateList.valueOf(colorPrimary));
                    holder.ln_acheter_offer.setBackground(null);
                    holder.btn_acheter_offer.setBackground(null);
                    holder.ln_acheter_offer.setClickable(false);
                    holder.ln_acheter_offer.setEnabled(false);
                    holder.txt_fedility_msg.setVisibility(View.GONE);
                }else {
                    holder.badge_btn_offer.setVisibility(View.GONE);
                    holder.btn_acheter_offer.setClickable(true);

                    holder.ln_acheter_offer.setBackgroundResource(R.drawable.rounded_circle_solid);
                    holder.ln_acheter_offer.setBackgroundTintList(ColorStateList.valueOf(colorPrimary));
                    holder.btn_acheter_offer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DetailOffersBottomSheet detailOffersBottomSheet=new DetailOffersBottomSheet(offersRList.get(position),context, new MycallbackBalance() {
                                @Override
                                public void updateBalance(@NonNull String inputString) {
                                    mycallbackPhone.updateBalance("init");

                                }
                            });
                            detailOffersBottomSheet.show(((FragmentActivity)context).getSupportFragmentManager(),"avantages");
                        }
                    });
                }
                imageView = holder.badge_btn_offer;
                Glide.with(context).load(Offer.getButton().getBtnImage()).into(imageView);

                textView = holder.txt_montant;
                str4 = Double.toString(Offer.getPrice()) + " " + Utils.SYMBOL_COUNTRY;
                textView.setText(str4);

                holder.btn_offer.setText(Offer.getButton().getBtnValue().getAr());
                setStyleCard(holder, Offer, Offer.getButton().getBtnStatus());

                break;
            default:
                // Fallback for every language code other than "en" and "ar", reading the French
                // translations.
                try {
                    holder.txt_name_offer.setText(Offer.getName().getFr());
                    holder.txt_desc_offer.setText(Offer.getSubtitle().getFr());
                    holder.txt_fedility_msg.setText(Offer.getButton().getBtnMessage().getFr());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!Offer.getButton().getBtnStatus()){
                    holder.badge_btn_offer.setVisibility(View.VISIBLE);
                    holder.btn_acheter_offer.setClickable(false);
                    ln_back_button.setBackground(context.getDrawable(R.drawable.rounded_back_corner));
                    ln_back_button.setBackgroundTintList(ColorStateList.valueOf(colorPrimary));
                    holder.ln_acheter_offer.setBackground(null);
                    holder.btn_acheter_offer.setBackground(null);
                    holder.ln_acheter_offer.setClickable(false);
                    holder.ln_acheter_offer.setEnabled(false);
                    holder.txt_fedility_msg.setVisibility(View.GONE);
                }else {
                    holder.badge_btn_offer.setVisibility(View.GONE);
                    holder.btn_acheter_offer.setClickable(true);

                    holder.ln_acheter_offer.setBackgroundResource(R.drawable.rounded_circle_solid);
                    holder.ln_acheter_offer.setBackgroundTintList(ColorStateList.valueOf(colorPrimary));
                    holder.btn_acheter_offer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DetailOffersBottomSheet detailOffersBottomSheet=new DetailOffersBottomSheet(offersRList.get(position),context, new MycallbackBalance() {
                                @Override
                                public void updateBalance(@NonNull String inputString) {
                                    mycallbackPhone.updateBalance("init");

                                }
                            });
                            detailOffersBottomSheet.show(((FragmentActivity)context).getSupportFragmentManager(),"avantages");
                        }
                    });
                }
                imageView = holder.badge_btn_offer;
                Glide.with(context).load(Offer.getButton().getBtnImage()).into(imageView);

                textView = holder.txt_montant;
                str4 = Double.toString(Offer.getPrice()) + " " + Utils.SYMBOL_COUNTRY;
                textView.setText(str4);

                holder.btn_offer.setText(Offer.getButton().getBtnValue().getFr());
                setStyleCard(holder, Offer, Offer.getButton().getBtnStatus());
                break;
        }

    }


    /**
     * Looks up every card view once. It also records the layout's original label colours, buy-area
     * clickability, backgrounds and back-button tint, which onBindViewHolder restores before
     * styling each offer.
     */
    public final class PayCardViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerview_avantages_offer;
        public final TextView txt_fedility_msg;
        public final TextView txt_name_offer;
        public final TextView txt_desc_offer;
        public final TextView btn_offer;
        public final ImageView badge_btn_offer;
        public final TextView txt_montant;
        public final TextView txt_date_exp_card;
        public final LinearLayout ln_acheter_offer;
        public final LinearLayout ln_back_button;
        public final RelativeLayout btn_acheter_offer;
        private final ColorStateList defaultBtnColors;
        private final boolean defaultBuyClickable;
        private final Drawable defaultBuyBackground;
        private final Drawable defaultBackBackground;
        private final ColorStateList defaultBackTint;
        public PayCardViewHolder(View view) {
            super(view);
            recyclerview_avantages_offer=view.findViewById(R.id.recyclerview_avantages_offer);
            txt_fedility_msg = view.findViewById(R.id.txt_fedility_msg);
            txt_name_offer = view.findViewById(R.id.txt_name_offer);
            txt_desc_offer = view.findViewById(R.id.txt_desc_offer);
            btn_offer = view.findViewById(R.id.btn_offer);
            badge_btn_offer = view.findViewById(R.id.badge_btn_offer);
            txt_montant = view.findViewById(R.id.txt_montant_offer);
            txt_date_exp_card = view.findViewById(R.id.txt_date_exp_card);
            btn_acheter_offer=view.findViewById(R.id.btn_acheter_offer);
            LinearLayout ln_card_body = (LinearLayout) view.findViewById(R.id.ln_card_secondry);

            ln_acheter_offer = view.findViewById(R.id.ln_acheter_offer);
            ln_back_button = view.findViewById(R.id.ln_back_button);
            // These defaults are read in the constructor, before any bind, so they describe the
            // inflated layout and not a previous offer's styling.
            defaultBtnColors = btn_offer.getTextColors();
            defaultBuyClickable = ln_acheter_offer.isClickable();
            defaultBuyBackground = btn_acheter_offer.getBackground();
            defaultBackBackground = ln_back_button.getBackground();
            defaultBackTint = ln_back_button.getBackgroundTintList();

        }

    }


}
