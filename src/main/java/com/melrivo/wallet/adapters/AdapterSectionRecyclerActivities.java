/*
 * Drives a sectioned list of wallet activity through the SectionRecyclerViewAdapter library. Each
 * SectionHeaderActivities header gets a title row, and each child object, cast to entities.List,
 * becomes a transaction row. Child rows pick the title text by the persisted language code and the
 * icon by transaction type, and colour the amount by its sign. Dates come from createdAt and are
 * split into a 12-hour time and a day/month/year date. Read state overrides the colours with grey.
 * The first section's header carries a button that calls OnClickReadTransact and then hides
 * itself.
 */
package com.melrivo.wallet.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.intrusoft.sectionedrecyclerview.Section;
import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;
import com.melrivo.android.chat.R;
import com.melrivo.wallet.dao.ContactsDao_Impl;
import com.melrivo.wallet.database.ContactsDataBase;
import com.melrivo.wallet.database.RoomService;
import com.melrivo.wallet.utils.OnClickReadTransact;
import com.melrivo.wallet.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class AdapterSectionRecyclerActivities extends SectionRecyclerViewAdapter {
    public final Context context;
    /**
     * Kept so that child binding can tell whether there is more than one section.
     */
    public final List<SectionHeaderActivities> sectionItemList;
    public final String today = "";
    public final OnClickReadTransact mCallback;

    public AdapterSectionRecyclerActivities(Context context, List<SectionHeaderActivities> sectionHeaderItemList, OnClickReadTransact callback) {
        // The same header list goes to the base class and to sectionItemList.
        super(context, sectionHeaderItemList);
        this.context = context;
        this.mCallback = callback;
        this.sectionItemList = sectionHeaderItemList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(com.lantevex.yassirfoodclient.R.layout.headersectionlayout_activities, sectionViewGroup, false);
        return new SectionViewHolderActivities(view);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(com.lantevex.yassirfoodclient.R.layout.row_activities, childViewGroup, false);
        return new ChildViewHolderActivities(view);
    }

    @Override
    public final void onBindSectionViewHolder(RecyclerView.ViewHolder sectionViewHolder, int sectionPosition, Section section) {
        SectionViewHolderActivities sectionViewHolder1 = (SectionViewHolderActivities) sectionViewHolder;
        SectionHeaderActivities header = (SectionHeaderActivities) section;
        sectionViewHolder1.name.setText(header.sectionText);
        // Visibility is set both ways on every bind, so after a click hides the button, a later
        // rebind of section 0 shows it again, and a reused holder in a later section hides it.
        if (sectionPosition > 0) {
            sectionViewHolder1.btn_marrk_lus_autre.setVisibility(View.GONE);
        } else {
            sectionViewHolder1.btn_marrk_lus_autre.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the old one on each bind. It calls the callback before hiding
        // the button and captures this holder.
        sectionViewHolder1.btn_marrk_lus_autre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onClick();
                sectionViewHolder1.btn_marrk_lus_autre.setVisibility(View.GONE);

            }
        });

    }


    /**
     * Binds one transaction row. Most visible properties are set on each pass; where a case leaves
     * a value from the holder's previous bind, this is noted below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder childViewHolder, int sectionPosition, int childPosition, Object childObject) {
        ChildViewHolderActivities holder = (ChildViewHolderActivities) childViewHolder;

        // childObject must be an entities.List; the fully qualified name is needed because this
        // file also imports java.util.List.
        com.melrivo.wallet.entities.List childItem = (com.melrivo.wallet.entities.List) childObject;

        ContactsDataBase database = RoomService.getInstance(context);

        // Switching on a null string throws NullPointerException. A code other than fr, ar or en
        // matches no case, which leaves the title text and icon from whatever the holder last
        // showed.
        switch (Utils.getPersistedData(context)) {
            case "fr":
                // Receivers longer than eight characters are looked up by their last nine
                // characters: a 13-character receiver gives substring(4, 13).
                if (childItem.getMetaData().getReceiver() != null && childItem.getMetaData().getReceiver().length() > 8) {
                    ((ContactsDao_Impl) database.ContactsDao()).getContactByPhone(childItem.getMetaData().getReceiver().substring(childItem.getMetaData().getReceiver().length() - 9, childItem.getMetaData().getReceiver().length()));
                }

                // getType must be non-null. Received rows show the title alone with the person
                // icon. Any other type shows the title, a space and the receiver (empty when null)
                // with the send icon.
                if (childItem.getType().equals("received")) {

                    String sender = "";
                    if (childItem.getMetaData().getSender() != null) {
                        sender = childItem.getMetaData().getSender();
                    }

                    holder.txt_name_transaction.setText(childItem.getTitle().getFr());

                    Drawable d = context.getResources().getDrawable(R.drawable.ic_person_silhouette);
                    holder.img_transaction.setImageDrawable(d);

                } else {
                    String recipient = "";
                    if (childItem.getMetaData().getReceiver() == null) {
                        recipient = "";
                    } else {
                        recipient = childItem.getMetaData().getReceiver();
                    }
                    holder.txt_name_transaction.setText(childItem.getTitle().getFr() + " " + recipient);
                    Drawable d = context.getResources().getDrawable(R.drawable.ic_send_outline);
                    holder.img_transaction.setImageDrawable(d);
                }

                break;
            // Same steps as fr, using the Arabic title.
            case "ar":
                if (childItem.getMetaData().getReceiver() != null && childItem.getMetaData().getReceiver().length() > 8) {
                    ((ContactsDao_Impl) database.ContactsDao()).getContactByPhone(childItem.getMetaData().getReceiver().substring(childItem.getMetaData().getReceiver().length() - 9, childItem.getMetaData().getReceiver().length()));
                }

                if (childItem.getType().equals("received")) {

                    String sender = "";
                    if (childItem.getMetaData().getSender() != null) {
                        sender = childItem.getMetaData().getSender();
                    }

                    holder.txt_name_transaction.setText(childItem.getTitle().getAr());

                    Drawable d = context.getResources().getDrawable(R.drawable.ic_person_silhouette);
                    holder.img_transaction.setImageDrawable(d);

                } else {
                    String recipient = "";
                    if (childItem.getMetaData().getReceiver() == null) {
                        recipient = "";
                    } else {
                        recipient = childItem.getMetaData().getReceiver();
                    }
                    holder.txt_name_transaction.setText(childItem.getTitle().getAr() + " " + recipient);
                    Drawable d = context.getResources().getDrawable(R.drawable.ic_send_outline);
                    holder.img_transaction.setImageDrawable(d);
                }


                break;
            // Same steps as fr, using the English title.
            case "en":

                if (childItem.getMetaData().getReceiver() != null && childItem.getMetaData().getReceiver().length() > 8) {
                    ((ContactsDao_Impl) database.ContactsDao()).getContactByPhone(childItem.getMetaData().getReceiver().substring(childItem.getMetaData().getReceiver().length() - 9, childItem.getMetaData().getReceiver().length()));
                }

                if (childItem.getType().equals("received")) {

                    String sender = "";
                    if (childItem.getMetaData().getSender() != null) {
                        sender = childItem.getMetaData().getSender();
                    }

                    holder.txt_name_transaction.setText(childItem.getTitle().getEn());

                    Drawable d = context.getResources().getDrawable(R.drawable.ic_person_silhouette);
                    holder.img_transaction.setImageDrawable(d);

                } else {
                    String recipient = "";
                    if (childItem.getMetaData().getReceiver() == null) {
                        recipient = "";
                    } else {
                        recipient = childItem.getMetaData().getReceiver();
                    }
                    holder.txt_name_transaction.setText(childItem.getTitle().getEn() + " " + recipient);
                    Drawable d = context.getResources().getDrawable(R.drawable.ic_send_outline);
                    holder.img_transaction.setImageDrawable(d);
                }


                break;
        }

        if (!today.isEmpty()) {
            holder.txt_date_transaction.setVisibility(View.GONE);
        }
        // The currency always uses its French label, whatever the language.
        holder.txt_montant_transct.setText(childItem.getAmount() + " " + childItem.getCurrency().getFr());

        // Negative amounts are red; zero and positive amounts are green. The read branch below can
        // replace this colour.
        if (childItem.getAmount() < 0) {
            holder.txt_montant_transct.setTextColor(context.getResources().getColor(R.color.negative_500_p));
        } else {
            holder.txt_montant_transct.setTextColor(context.getResources().getColor(R.color.positive_500_p));
        }

        holder.txt_id_transaction.setText(String.valueOf(childItem.getId()));
        // createdAt is turned into a string and parsed back into a Date by Utils.FormatDatToDate.
        Date d = Utils.FormatDatToDate(String.valueOf(childItem.getCreatedAt()));


        // With two-digit fields the pattern gives 16 characters. hh:mm takes indices 0 to 4 and
        // the space takes index 5, which is why the date is cut from index 6 to 16.
        DateFormat dateFormatter = new SimpleDateFormat("hh:mm dd/MM/yyyy", Locale.getDefault());


        dateFormatter.setTimeZone(TimeZone.getDefault());


        // The result uses the default time zone and locale; the later substring relies on it
        // keeping that 16-character layout.
        String dateLocal = dateFormatter.format(d);


        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        // A 12-hour clock with an AM/PM marker in the default locale, so a time of 21:45 formats
        // as 09:45 PM in an English locale.
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa");
        String time = timeFormat.format(d);
        // keeps the "dd/MM/yyyy" part of dateLocal
        String date = dateLocal.substring(6, 16);


        holder.txt_time_transaction.setText(time);
        holder.txt_date_transaction.setText(date);

        // topup and charge replace the icon chosen in the language switch; other types keep that
        // icon.
        if (childItem.getType().equals("topup")) {
            holder.img_transaction.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_money_payment_card));

        } else if (childItem.getType().equals("charge")) {

            holder.img_transaction.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_logo_go));

        }

        // Read rows grey the name and amount, overriding the sign colour, and set the type icon
        // again before it is tinted.
        if (childItem.getRead()) {
            holder.txt_name_transaction.setTextColor(context.getResources().getColor(R.color.greyscale_500));
            holder.txt_montant_transct.setTextColor(context.getResources().getColor(R.color.greyscale_500));
            if (childItem.getType().equals("topup")) {

                holder.img_transaction.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_money_payment_card));

            } else if (childItem.getType().equals("charge")) {

                holder.img_transaction.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_logo_go));

            }
            // The grey tint is set only for read items. The unread branch clears the tint.
            holder.img_transaction.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.greyscale_500)));


        } else {
            // Unread rows show a black name. Only charge rows get the sign colour set again; other
            // types keep the colour from the earlier sign check.
            holder.txt_name_transaction.setTextColor(context.getResources().getColor(R.color.just_black));
            holder.img_transaction.setImageTintList(null);
            if (childItem.getType().equals("topup")) {
                holder.img_transaction.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_money_payment_card));


            } else if (childItem.getType().equals("charge")) {
                holder.img_transaction.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_logo_go));

                if (childItem.getAmount() < 0) {
                    holder.txt_montant_transct.setTextColor(context.getResources().getColor(R.color.negative_500_p));
                } else {
                    holder.txt_montant_transct.setTextColor(context.getResources().getColor(R.color.positive_500_p));
                }
            }

        }
        // With more than one section, dates are blanked in the first section only; a single
        // section keeps them.
        if (sectionItemList.size() > 1) {
            if (sectionPosition == 0) {
                // Empty text, unlike GONE, keeps the view's space in the row.
                holder.txt_date_transaction.setText("");
            }
        }

    }
}
