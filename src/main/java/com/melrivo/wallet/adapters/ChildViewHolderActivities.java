/*
 * Caches the views of one transaction row: five text views and an icon. They are looked up by id
 * once, when the holder is created, so binding code can set them without searching the view tree
 * again.
 */
package com.melrivo.wallet.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassirfoodclient.R;

public final class ChildViewHolderActivities extends RecyclerView.ViewHolder
{
    public final TextView txt_name_transaction,txt_id_transaction,txt_montant_transct,txt_date_transaction,txt_time_transaction;
    public final ImageView img_transaction;
    public ChildViewHolderActivities(View itemView)
    {
        super(itemView);
        // If the inflated layout lacks one of these ids, findViewById returns null and the field
        // stays null. Any later call on that field then throws NullPointerException.
        txt_name_transaction = (TextView)itemView.findViewById(R.id.txt_name_transaction);
        txt_id_transaction = (TextView)itemView.findViewById(R.id.txt_id_transaction);
        txt_montant_transct = (TextView)itemView.findViewById(R.id.txt_montant_transct);
        txt_date_transaction = (TextView)itemView.findViewById(R.id.txt_date_transaction);
        txt_time_transaction = (TextView)itemView.findViewById(R.id.txt_time_transaction);
        img_transaction = (ImageView) itemView.findViewById(R.id.img_transaction);
        LinearLayout ln_item_trans = itemView.findViewById(R.id.ln_item_trans);
        View view_id = itemView.findViewById(R.id.id_view);
    }
}
