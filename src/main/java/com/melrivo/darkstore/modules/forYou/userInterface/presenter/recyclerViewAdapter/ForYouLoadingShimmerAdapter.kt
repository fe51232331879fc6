/*
 * Supplies a fixed number of placeholder rows to a RecyclerView while real content loads. Each row
 * is inflated from the loader layout and wrapped in a holder that keeps no references. On bind,
 * each row only gets its width set to the product item width, so the placeholders take up the same
 * space as product cards.
 */
package com.melrivo.darkstore.modules.forYou.userInterface.presenter.recyclerViewAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrivo.darkstore.databinding.GseModuleForYouItemLoaderBinding
import com.lantevex.yassirfoodclient.R

class ForYouLoadingShimmerAdapter(
    private val itemCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = itemCount

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast cannot fail because onCreateViewHolder only ever creates
        // ForYouShimmerViewHolder.
        holder as ForYouShimmerViewHolder
        holder.itemView.layoutParams.apply {
            width = holder.itemView.resources.getDimensionPixelOffset(
                R.dimen.home_product_item_width
            )
            // Assigning the params back makes the view request a new layout, so the new width
            // takes effect.
            holder.itemView.layoutParams = this
        }
    }

    /**
     * The second parameter is the view type, but every row uses the same layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        position: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.gse_module_for_you_item_loader,
            parent,
            false
        )
        val binding = GseModuleForYouItemLoaderBinding.bind(view)
        return ForYouShimmerViewHolder(binding)
    }

    class ForYouShimmerViewHolder(
        binding: GseModuleForYouItemLoaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

    }


}
