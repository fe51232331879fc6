/*
 * Shows a row of filter buttons, one per TransactionFilter, and keeps a single selected row in
 * row_index. Each bind writes the filter name and colours the button by comparing its position
 * with row_index. A click stores the clicked position and rebinds every row so the old highlight
 * clears. It then reports the position to the listener as a string. The selection lives only in
 * this adapter and starts at the first row.
 */
package com.melrivo.wallet.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrivo.wallet.entities.TransactionFilter;
import com.melrivo.wallet.utils.FilterTransactionClickListenr;
import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;
import java.util.List;

public final class FilterTransactionAdapter extends RecyclerView.Adapter<FilterTransactionAdapter.PayCardViewHolder> {
    public final List<TransactionFilter> transactionModels;
    public final FilterTransactionClickListenr listener;
    /**
     * Position of the highlighted row; it starts at 0, so the first filter shows as selected
     * before any click.
     */
    public int row_index=0;

    /**
     * The list is stored as given, and getItemCount reads its live size.
     */
    public FilterTransactionAdapter(List<TransactionFilter> associationModelList, FilterTransactionClickListenr listener) {
        transactionModels = associationModelList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return transactionModels.size();
    }

    @NonNull
    @Override
    public PayCardViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_filter_transacation, parent, false);

        return new PayCardViewHolder(view);
    }

    /**
     * @param position : current position of cell (starting from 0 to total cells)
     * @param holder : Holds the reference for ViewHolder
     */
    @Override
    public void onBindViewHolder(final PayCardViewHolder holder, final int position) {

        final TransactionFilter associationModel = transactionModels.get(position);
        holder.btn_filter_transaction.setText(associationModel.name);

        final TextView btnFilterTransaction = holder.btn_filter_transaction;

        holder.btn_filter_transaction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The position captured when this row was bound becomes the selection.
                // notifyDataSetChanged then rebinds every row, so only the new row passes the
                // highlight test below.
                row_index = position;
                notifyDataSetChanged();

                    // Positions 0 to 4 are reported as their own digit. Any later position falls
                    // to default and is reported as "0"; for example, clicking position 6 sends
                    // "0".
                    switch (row_index) {
                        case 0:
                            listener.onItemClick("0");
                            break;
                        case 1:
                            listener.onItemClick("1");
                            break;
                        case 2:
                            listener.onItemClick("2");
                            break;
                        case 3:
                            listener.onItemClick("3");
                            break;
                        case 4:
                            listener.onItemClick("4");
                            break;
                        default:
                            listener.onItemClick("0");
                            break;
                    }

            }
        });

        // Runs on every bind, including the rebinds after a click, so a recycled holder never
        // keeps an old highlight. The selected row gets the selected state and white text, every
        // other row black text.
        if (row_index == position) {
            btnFilterTransaction.setSelected(true);
            btnFilterTransaction.setTextColor(Color.parseColor("#ffffff"));

        } else {
            btnFilterTransaction.setSelected(false);
            btnFilterTransaction.setTextColor(Color.parseColor("#000000"));

        }



    }


    public final class PayCardViewHolder extends RecyclerView.ViewHolder {

        public final TextView btn_filter_transaction;
        public PayCardViewHolder(View view) {
            super(view);

            // The button is looked up once per holder, so binds reuse it without searching the
            // view tree.
            btn_filter_transaction=view.findViewById(R.id.btn_filter_transaction);


        }

    }


}
