/*
 * Shows a list of addresses as buttons, each labeled with its address's title. A tap hands the
 * tapped address to the listener passed to the constructor. Row views are inflated from one layout
 * with an inflater that is created once and reused.
 */
package com.melrivo.account.address.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.melrivo.account.address.model.Address
import com.lantevex.yassirfoodclient.R

internal class AddressAdapter(
    private val addressClickListener: OnAddressClickListener
) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    /**
     * Set on the first onCreateViewHolder from the parent's context, then reused for later rows.
     */
    lateinit var mLayoutInflater: LayoutInflater
    var items: List<Address> = ArrayList()

    inner class AddressViewHolder(
        itemView: View,
        val addressClickListener: OnAddressClickListener
    ) : RecyclerView.ViewHolder(itemView) {

        // The !! throws at creation if the row layout lacks this id.
        val btnAddress: Button = itemView.findViewById<Button>(R.id.btnAddress)!!
        val mViewSplit: View = itemView.findViewById<View>(R.id.viewSplit)!!
    }

    interface OnAddressClickListener {
        fun onAddressItemClick(item: Address)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        if (!this::mLayoutInflater.isInitialized) {
            mLayoutInflater = LayoutInflater.from(parent.context)
        }
        val nView = mLayoutInflater.inflate(R.layout.list_item_address, parent, false)
        return AddressViewHolder(nView, addressClickListener)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val item = items[position]
        val title = item.title
        holder.btnAddress.text = title
        // The listener is set again on each bind, so a recycled holder reports the item it
        // currently shows.
        holder.btnAddress.setOnClickListener { view -> holder.addressClickListener.onAddressItemClick(item) }
    }
}
