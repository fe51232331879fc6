/*
 * Shows product rows from recipeProducts and passes each row's select, increment and decrement
 * callbacks on to the caller. While rows are bound, it tracks each live binding and the position
 * it shows, and drops the binding when the row is recycled. That lets selectAll find the row for a
 * position in visibleItems and press its plus button. notifyIncrementQuantity applies a successful
 * increment result to the model at its index and then redraws that row.
 */
package com.melrivo.darkstore.modules.recipeProducts.userInterface.presenter.recyclerViewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams

import androidx.recyclerview.widget.RecyclerView

import com.melrivo.darkstore.databinding.GseModuleViewProductItemBinding
import com.melrivo.darkstore.modules.recipeProducts.userInterface.presenter.model.IncrementProductQuantityResult
import com.melrivo.darkstore.modules.recipeProducts.userInterface.presenter.model.ProductDetailsPresenterModel

class RecipeProductsAdapter(
    val onItemSelected: (String) -> Unit,
    val onIncrement: (String, Int) -> Unit,
    val onDecrement: (String, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backs getItemCount and binding, and every adapter position indexes into this list.
     */
    var recipeProducts = emptyList<ProductDetailsPresenterModel>()
    val items = ArrayList<GseModuleViewProductItemBinding>()
    /**
     * Maps each currently bound row binding to the adapter position it shows. It is rewritten on
     * every bind because a reused row can be rebound to another position.
     */
    private val boundPositions = HashMap<GseModuleViewProductItemBinding, Int>()
    val visibleItems = ArrayList<Pair<Int, ProductDetailsPresenterModel>>()

    override fun getItemCount(): Int {
        return recipeProducts.size
    }

    fun notifyIncrementQuantity(incrementResult: IncrementProductQuantityResult) {
        val productIndex = incrementResult.index
        // The model changes only on a successful result, but the row at the index is redrawn in
        // both cases.
        if (incrementResult.result) {
            val productDetail = recipeProducts[productIndex]
            productDetail.localQuantity = incrementResult.quantity
            productDetail.isFirstInsert = false
            productDetail.isExistsInLocal = true
        }
        notifyItemChanged(productIndex)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RecipeProductViewHolder
        val layoutParams = viewHolder.itemView.layoutParams as MarginLayoutParams
        // Gives every row the same bottom spacing, read from a dimension in the chat module's
        // resources.
        layoutParams.bottomMargin = viewHolder.itemView.resources.getDimensionPixelOffset(com.melrivo.android.chat.R.dimen.spacing_6x)
        viewHolder.itemView.layoutParams = layoutParams
        val productDetails = recipeProducts[position]
        viewHolder.bind(
            productDetails,
            { productId: String ->
                onItemSelected(productId)
            },
            { productIndex: String, quantity: Int ->
                onIncrement(productIndex, quantity)
            },
            { productIndex: String, quantity: Int ->
                onDecrement(productIndex, quantity)
            }
        )
        // A reused holder keeps its binding, so this check prevents duplicate entries, while the
        // position below is still overwritten.
        if (!items.contains(viewHolder.itemViewBinding)) {
            items.add(viewHolder.itemViewBinding)
        }
        boundPositions[viewHolder.itemViewBinding] = position

    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val binding = (holder as RecipeProductViewHolder).itemViewBinding
        items.remove(binding)
        boundPositions.remove(binding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding = GseModuleViewProductItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return RecipeProductViewHolder(viewBinding)
    }
    /**
     * Presses plus on each visible product whose local quantity is 0, leaving products already in
     * the cart untouched. The first value of each pair is the adapter position of the row.
     */
    fun selectAll() {
        visibleItems.forEach {
            val index = it.first
            val productDetails = it.second
            if (productDetails.localQuantity == 0) {
                // Looks up the bound row for this position; if no row is currently bound there,
                // the product is skipped.
                items.firstOrNull { binding -> boundPositions[binding] == index }
                    ?.productQuantityStepper?.handlePlusButtonClicked(true)
            }
        }
    }
}
