/*
 * Lists address search results in a RecyclerView through view binding, showing for each Prediction
 * the part of its description before the first comma and its secondary text. The item's more
 * button is hidden on every bind. A tap anywhere on the row layout reports the row's position to
 * OnSearchResultListItemClickListener, which then looks the result up in resultList.
 */
package com.melrivo.account.address.ui.adapter.express

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.melrivo.account.address.databinding.AccountExpressAddressListItemviewBinding
import com.melrivo.account.address.model.Prediction

import androidx.core.view.isVisible

class AddressSearchResultListAdapter(
    val context: Context,
    val resultList: ArrayList<Prediction>,
    val searchResultListItemClick: OnSearchResultListItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnSearchResultListItemClickListener {
        fun onSearchResultListItemClick(position: Int)
    }

    inner class AddressSearchResultItemViewHolder(binding: AccountExpressAddressListItemviewBinding) :
        RecyclerView.ViewHolder(binding.rootView) {
        /**
         * Clicks are bound to this layout rather than the whole item view.
         */
        val item: ConstraintLayout = binding.LAY
        val title: TextView = binding.AddressName
        val formattedAddress: TextView = binding.formattedAddress
        val moreBTN: ImageView = binding.menuMore
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AccountExpressAddressListItemviewBinding.inflate(
            LayoutInflater.from(context),
            parent
        )
        return AddressSearchResultItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return resultList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates
        // AddressSearchResultItemViewHolder.
        val viewHolder = (holder as AddressSearchResultItemViewHolder)
        val model  = resultList[position]

        viewHolder.title.text = model.description.split(",")[0]
        viewHolder.formattedAddress.text = model.structuredFormatting.secondaryText
        // It is set on every bind, so no recycled row can show the button.
        viewHolder.moreBTN.isVisible = false
        viewHolder.item.setOnClickListener {
            // The position is read when the click happens rather than captured at bind, so it
            // stays right after rows move; it can be -1 while a removal is pending.
            searchResultListItemClick.onSearchResultListItemClick(viewHolder.adapterPosition)
        }
    }
}
