/*
 * Shows each preset amount string followed by the currency symbol and reports the tapped amount,
 * without the symbol, through OnItemClick. Rows are inflated from row_topup_amount, and their
 * TextView is cached in AmountViewHolder.
 */
package com.melrivo.wallet.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassirfoodclient.R;
import com.melrivo.wallet.utils.OnItemClick;

import java.util.List;

/** The preset amounts of the amount screen; a tap hands the amount to the listener. */
public final class TopupListAdapter extends RecyclerView.Adapter<TopupListAdapter.AmountViewHolder> {
    /**
     * The caller's list is kept, not copied, so later changes to it need a notify call before the
     * list on screen shows them.
     */
    private final List<String> amounts;
    private final OnItemClick onItemClick;
    private final String currencySymbol;

    public TopupListAdapter(List<String> amounts, OnItemClick onItemClick, String currencySymbol) {
        this.amounts = amounts;
        this.onItemClick = onItemClick;
        this.currencySymbol = currencySymbol;
    }

    @NonNull
    @Override
    public AmountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AmountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_topup_amount, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AmountViewHolder holder, int position) {
        String amount = amounts.get(position);
        // For amount "500" and symbol "$" the row reads "500 $".
        holder.amount.setText(amount + " " + currencySymbol);
        // Set on every bind because holders are recycled; the lambda captures this position's
        // amount, so a reused row never reports an old one.
        holder.amount.setOnClickListener(v -> onItemClick.onClick(amount));
    }

    @Override
    public int getItemCount() {
        return amounts.size();
    }

    static final class AmountViewHolder extends RecyclerView.ViewHolder {
        final TextView amount;

        AmountViewHolder(View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.txt_topup_amount);
        }
    }
}
