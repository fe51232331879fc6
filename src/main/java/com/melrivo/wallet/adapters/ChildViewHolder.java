/*
 * Caches the name and phone text views and the edit and select buttons of a row_contact row.
 * AdapterSectionRecyclerContact fills and wires these in onBindChildViewHolder.
 */
package com.melrivo.wallet.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassirfoodclient.R;

public final class ChildViewHolder extends RecyclerView.ViewHolder
{
    public final TextView txt_name_contact, txt_phone_contact;
    /**
     * The adapter wires this button to open the phone-edit bottom sheet for the row's contact.
     */
    public final ImageButton btn_edt_contact;
    /**
     * The adapter labels this button select and makes it pass the row's Contact to its callback.
     */
    public final Button btn_inviter_client;

    public ChildViewHolder(View itemView)
    {
        super(itemView);
        View view_id = itemView.findViewById(R.id.id_view);
        btn_edt_contact = itemView.findViewById(R.id.btn_edt_contact);
        btn_inviter_client = itemView.findViewById(R.id.btn_inviter_client);
        txt_name_contact = itemView.findViewById(R.id.txt_name_contact);
        txt_phone_contact = itemView.findViewById(R.id.txt_phone_contact);


    }
}
