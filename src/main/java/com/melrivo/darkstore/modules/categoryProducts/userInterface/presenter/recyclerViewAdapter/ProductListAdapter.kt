/*
 * Shows a mixed list of sub-category titles, product cards and empty rows in a RecyclerView,
 * choosing each row's layout from the model's type field. Binding a product row connects its card
 * and quantity stepper to the selection, increment and decrement callbacks, which receive the
 * product track id and the stored local quantity. Increment results come back through
 * notifyIncrementQuantity, which writes into the same list item and redraws that row. If the
 * stepper still reports a running task, a plus or minus press rolls the shown quantity back one
 * step and cancels the stepper's tasks instead of calling out.
 */
package com.melrivo.darkstore.modules.categoryProducts.userInterface.presenter.recyclerViewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrivo.darkstore.customeView.ProductQuantityStepper
import com.melrivo.darkstore.databinding.GseModuleSubCategoryTitleBinding
import com.melrivo.darkstore.databinding.GseModuleViewEmptyItemBinding
import com.melrivo.darkstore.databinding.GseModuleViewProductItemBinding
import com.melrivo.darkstore.modules.categoryProducts.userInterface.presenter.model.event.CategoryProductsScreenEvents
import com.melrivo.darkstore.modules.categoryProducts.userInterface.presenter.model.state.SubCategoriesRecyclerViewPresentationModel
import com.melrivo.darkstore.modules.categoryProducts.userInterface.presenter.model.state.SubCategoryPresentationModel
import com.melrivo.darkstore.modules.categoryProducts.userInterface.presenter.model.state.SubCategoryProductDetailsPresentationModel
import com.melrivo.darkstore.utils.safeOnClickListener

/**
 * The list is kept as passed in, and its product items are changed in place, so whoever holds the
 * same list sees the updated quantities.
 */
internal class ProductListAdapter(
    private val onItemSelected: (String) -> Unit,
    private val onIncrement: (String, Int) -> Unit,
    private val onDecrement: (String, Int) -> Unit,
    private val subCategoriesProductsList: List<SubCategoriesRecyclerViewPresentationModel>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = subCategoriesProductsList.size

    /**
     * When result is true, the item at index must be a product model or the cast throws; it then
     * takes the new quantity, clears isFirstInsert and is marked as existing locally. The row is
     * redrawn even when result is false, so the rebind shows the unchanged stored localQuantity
     * again.
     */
    fun notifyIncrementQuantity(incrementResult:
                                CategoryProductsScreenEvents.IncrementProductQuantityResultPresentationModel) {
        if (incrementResult.result) {
            val subCategoryProductDetails =
                subCategoriesProductsList[incrementResult.index] as SubCategoryProductDetailsPresentationModel
            subCategoryProductDetails.let {
                it.localQuantity = incrementResult.quantity
                it.isFirstInsert = false
                it.isExistsInLocal = true
            }
        }
        notifyItemChanged(incrementResult.index)
    }

    override fun getItemViewType(position: Int): Int {
        return subCategoriesProductsList[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val productList: SubCategoriesRecyclerViewPresentationModel = subCategoriesProductsList[position]
        // The model is cast according to the holder kind, so a product holder paired with a
        // non-product item throws ClassCastException.
        if (holder is ProductViewHolder) {
            val product = productList as SubCategoryProductDetailsPresentationModel
            // Listeners are set again on every bind because holders are reused, and reading
            // holder.productDetails inside them sends the id and quantity of the item bound now,
            // not of an earlier one.
            holder.productDetails = product
            with(holder.itemViewBinding) {
                with(viewProductCard) {
                    root.safeOnClickListener {
                        onItemSelected(holder.productDetails.productTrackId)
                    }
                    productQuantityStepper.onPlusButtonClicked = {
                        if (productQuantityStepper.isTaskRunning) {
                            handleBeforeUndoInsert(productQuantityStepper, holder, product)
                        } else {
                            onIncrement(
                                holder.productDetails.productTrackId, holder.productDetails.localQuantity,
                            )
                        }
                    }
                    productQuantityStepper.onMinusButtonClicked = {
                        if (productQuantityStepper.isTaskRunning) {
                            handleBeforeUndoInsert(productQuantityStepper, holder, product)
                        } else {
                            onDecrement(
                                holder.productDetails.productTrackId, holder.productDetails.localQuantity,
                            )
                        }
                    }
                    productQuantityStepper.onQuantityClicked = {
                        onItemSelected(product.productTrackId)
                    }
                    productQuantityStepper.handleQuantityUpdate(
                        product.localQuantity, 0L
                    )
                    setProductAvailability(product.isAvailable)
                    setProductName(product.name)
                    setProductImage(product.image)
                    setProductPrice(product.price, product.currency, product.isAvailable)
                    setProductOffer(
                        product.originalPrice, product.currency, product.offerPercent,
                        product.isAvailable, product.hasOffer,
                    )
                    productQuantityStepper.setProductAvailability(product.isAvailable)
                    productQuantityStepper.handleQuantityUpdate(
                        product.localQuantity, 0L
                    )
                }
            }
        } else if (holder is SubCategoryTitleViewHolder) {
            val product = productList as SubCategoryPresentationModel
            with(holder.itemViewBinding) {
                title.text = product.name
            }
        }
    }

    /**
     * A viewType of 0 inflates the title layout and 1 the product card; every other value falls
     * through to the empty item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) {
            SubCategoryTitleViewHolder(
                GseModuleSubCategoryTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false,
                )
            )
        } else if (viewType == 1) {
            ProductViewHolder(
                GseModuleViewProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onItemSelected,
                onIncrement,
                onDecrement,
            )
        } else {
            ItemEmptyViewHolder(
                GseModuleViewEmptyItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

    // Reverts the pending quantity change and cancels the stepper's scheduled tasks.
    private fun handleBeforeUndoInsert(
        productQuantityStepper: ProductQuantityStepper,
        holder: ProductViewHolder,
        productPresentationModel: SubCategoryProductDetailsPresentationModel
    ) {
        // The opposite of the pending step is applied: a stepper showing 4 after a plus goes back
        // to 3, and one showing 2 after a minus goes back to 3.
        if (productQuantityStepper.isIncrement) {
            productQuantityStepper.handleQuantityUpdate(
                productQuantityStepper.quantity.minus(1), 0L
            )
        } else {
            productQuantityStepper.handleQuantityUpdate(
                productQuantityStepper.quantity.plus(1), 0L
            )
        }
        // The model's isFirstInsert takes the stepper's isLocalInsert value, so later binds and
        // increment results work from that flag.
        productPresentationModel.apply {
            isFirstInsert = productQuantityStepper.isLocalInsert
        }
        productQuantityStepper.cancelTasks()
        productQuantityStepper.quantity = -1
    }

    /**
     * Holds the empty layout only, and onBindViewHolder does nothing for it.
     */
    class ItemEmptyViewHolder(view: GseModuleViewEmptyItemBinding) : RecyclerView.ViewHolder(view.root)
}
