/*
 * Binds contacts into a sectioned list: each section header shows its SectionHeader text, and each
 * child row shows a Contact's name and phone with two buttons. The select button hands the Contact
 * to the OnItemClickContact callback given at construction. The edit button opens a bottom sheet,
 * and its phone callback swaps a leading 0 for Utils.CODES_COUNT before starting
 * InputAmountActivity as a transfer. Utils.CODES_COUNT is the value CountryAdapter stores when a
 * country row is tapped, so a country should be chosen before a contact is edited.
 */
package com.melrivo.wallet.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.intrusoft.sectionedrecyclerview.Section;
import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;
import com.melrivo.wallet.entities.Contact;
import com.melrivo.wallet.fragments.BottomSheetFragment.EditSendAmountPhoneTranseftFisrtBottomSheet;
import com.melrivo.wallet.ui.activities.InputAmountActivity;
import com.melrivo.wallet.utils.MycallbackPhone;
import com.melrivo.wallet.utils.OnItemClickContact;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;

public final class AdapterSectionRecyclerContact extends SectionRecyclerViewAdapter implements Filterable, MycallbackPhone
{
    /**
     * Receives the tapped row's Contact, and only from the select button; the edit button takes
     * the bottom-sheet path instead.
     */
    public final OnItemClickContact mCallback;   //  Click Listner
    /**
     * Used to inflate rows and build the InputAmountActivity intent, and cast to FragmentActivity
     * to show the bottom sheet.
     */
    public final Context context;

    public AdapterSectionRecyclerContact(Context context, ArrayList sectionItemList, OnItemClickContact callback)
    {
        super(context, sectionItemList);
        this.context = context;
        this.mCallback = callback;
    }

    @Override
    public Filter getFilter()
    {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.headersectionlayout_contact, sectionViewGroup, false);
        return new SectionViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.row_contact, childViewGroup, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindSectionViewHolder(RecyclerView.ViewHolder sectionViewHolder, int sectionPosition, Section section)
    {
        SectionViewHolder holder = (SectionViewHolder) sectionViewHolder;
        // Every section in the list must be a SectionHeader, or this cast throws
        // ClassCastException.
        SectionHeader sectionItem = (SectionHeader) section;
        holder.name.setText(sectionItem.sectionText);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder childViewHolder, int sectionPosition, int childPosition, Object childObject)
    {
        ChildViewHolder holder = (ChildViewHolder) childViewHolder;
        final Contact contact = (Contact) childObject;
        // A row is filled when either the name or the phone has text. When both are empty, the
        // else branch blanks the texts and drops both click listeners, so a recycled row does not
        // keep the previous contact's actions.
        if(!contact.Fullname.isEmpty() || !contact.Phone.isEmpty())
        {
            holder.txt_name_contact.setText(contact.Fullname);
            String phone=contact.Phone;
            holder.txt_phone_contact.setText(phone);
            // Both views are shown first because a recycled holder may have hidden one for an
            // earlier contact. The checks below then hide whichever field is empty, so a contact
            // with only a phone shows just the phone line.
            holder.txt_name_contact.setVisibility(View.VISIBLE);
            holder.txt_phone_contact.setVisibility(View.VISIBLE);

            if(contact.Fullname==null  || contact.Fullname.isEmpty()) {
                holder.txt_name_contact.setVisibility(View.GONE);
            }
            if(contact.Phone==null  || contact.Phone.isEmpty()) {
                holder.txt_phone_contact.setVisibility(View.GONE);
            }
            // Label and tint are set only when Type is non-null; a null Type keeps whatever the
            // layout or an earlier binding left on the button.
            if(contact.Type != null){
                if (contact.Type.equals("melrivo") || contact.Type.equals("recent")) {
                    holder.btn_inviter_client.setText(R.string.select);

                    ColorStateList csl2 = ColorStateList.valueOf(Color.parseColor("#000000"));
                    holder.btn_inviter_client.setBackgroundTintList(csl2);

                } else {
                    holder.btn_inviter_client.setText(R.string.select);
                    ColorStateList csl2 = ColorStateList.valueOf(Color.parseColor("#000000"));
                    holder.btn_inviter_client.setBackgroundTintList(csl2);
                }
            }

            holder.btn_inviter_client.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    mCallback.onClick(contact);

                }
            });
            holder.btn_edt_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet is seeded with the contact's name and phone. Its callback keeps
                    // the contact's name but sends whatever number string the sheet passes back.
                    EditSendAmountPhoneTranseftFisrtBottomSheet editSendAmountPhoneTranseftFisrtBottomSheet = new EditSendAmountPhoneTranseftFisrtBottomSheet(contact.Fullname, contact.Phone, new MycallbackPhone() {
                        @Override
                        public void updatePhone(String myString) {
                            Intent intent = new Intent(context, InputAmountActivity.class);
                            intent.putExtra("name_contact",contact.Fullname);
                            // Replace the leading 0 with the country code
                            if (myString.startsWith("0")) {
                        // For example, with CODES_COUNT "33", the input "0612" becomes "33612";
                        // numbers not starting with 0 go through unchanged.
                        myString = Utils.CODES_COUNT.concat(myString.substring(1));

                    }
                            // The extras are keyed name_contact, number_phone and istransfert, and
                            // the receiving activity has to read exactly these keys.
                            intent.putExtra("number_phone",myString);
                            intent.putExtra("istransfert",true);
                            context.startActivity(intent);
                        }
                    });
                    // The adapter's context must be a FragmentActivity; any other context throws
                    // ClassCastException when the edit button is tapped.
                    editSendAmountPhoneTranseftFisrtBottomSheet.show(((FragmentActivity) context).getSupportFragmentManager(), "order");
                }
            });
        }
        else
        {
            holder.txt_name_contact.setText("");
            holder.txt_phone_contact.setText("");
            holder.btn_inviter_client.setOnClickListener(null);
            holder.btn_edt_contact.setOnClickListener(null);
        }


    }

    @Override
    public void updatePhone(String myString) {

    }
}
