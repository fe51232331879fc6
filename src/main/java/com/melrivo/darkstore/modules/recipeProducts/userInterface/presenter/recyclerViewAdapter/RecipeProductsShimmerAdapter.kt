/*
 * Placeholder adapter that always reports a fixed number of rows, each inflated from a loader
 * layout with no data bound to it.
 */
package com.melrivo.darkstore.modules.recipeProducts.userInterface.presenter.recyclerViewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrivo.darkstore.databinding.GseModuleProductItemLoaderBinding

class RecipeProductsShimmerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Fixed count, so the list shows this many placeholder rows whatever the data.
     */
    private val itemsCount = 12

    override fun getItemCount(): Int {
        return itemsCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only casts the holder, because the loader layout needs no per-position data.
        holder as ShimmerViewHolder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GseModuleProductItemLoaderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ShimmerViewHolder(binding)
    }

    class ShimmerViewHolder(binding: GseModuleProductItemLoaderBinding) :
        RecyclerView.ViewHolder(binding.root)
}
