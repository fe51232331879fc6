/*
 * Holds the section header's TextView, found once per inflated row so binding only sets text; it
 * is null if the row lacks R.id.section.
 */
package com.melrivo.wallet.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassirfoodclient.R;

/** Header row of a contact list section. */
public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView name;

    public SectionViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.section);
    }
}
