/*
 * Shows a fixed number of identical shimmer placeholder rows in a RecyclerView while results are
 * pending; each row is inflated from the shimmer item layout and never bound to data.
 */
package com.melrivo.darkstore.modules.searchProducts.userInterface.presenter.recyclerViewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrivo.darkstore.databinding.GseModuleSearchResultShimmerItemviewBinding

class SearchShimmerAdapter : RecyclerView.Adapter<SearchShimmerAdapter.ShimmerViewHolder>() {
    // Number of placeholder rows shown while results load
    val itemsCount = 13

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShimmerViewHolder {
        // The RecyclerView attaches the row itself, so attachToRoot must stay false.
        val binding = GseModuleSearchResultShimmerItemviewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ShimmerViewHolder(binding)
    }

    /**
     * Nothing to bind: every placeholder row looks the same.
     */
    override fun onBindViewHolder(holder: ShimmerViewHolder, position: Int) {}

    override fun getItemCount(): Int = itemsCount

    class ShimmerViewHolder(binding: GseModuleSearchResultShimmerItemviewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
