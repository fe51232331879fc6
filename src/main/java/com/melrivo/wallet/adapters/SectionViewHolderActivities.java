/*
 * Holds the header views for one section of an activities list, the section title and a second
 * text view. Both are found once, when the holder is created, and are then reused on every bind.
 */
package com.melrivo.wallet.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassirfoodclient.R;

/**
 * @description : SectionViewHolder
 */
public final class SectionViewHolderActivities extends RecyclerView.ViewHolder {
  public final TextView name;
  public final TextView btn_marrk_lus_autre;
  
  public SectionViewHolderActivities(final View itemView) {
    super(itemView);
    name = (TextView) itemView.findViewById(R.id.section);
    btn_marrk_lus_autre = (TextView) itemView.findViewById(R.id.btn_marrk_lus_autre);
  }

}
