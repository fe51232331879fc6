package com.lantevex.yassirfoodclient.ui.view.darkStore.productDetails

import android.view.View
import com.lantevex.yassirfoodclient.databinding.ProductDetailsBinding

/**
 * The add button: a product not in the cart is added (one unit) and the quantity shows; one
 * already there gets one more.
 */
class AddToCartClickListener(
    private val fragment: DarkStoreProductDetailsFragment,
    private val binding: ProductDetailsBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.cartQty == 0) {
            fragment.onAction(DarkStoreProductDetailsFragment.Action.ADD_TO_CART)
            val item = fragment.viewModel.getCartItem() ?: return
            fragment.cartQty = item.quantity.toInt()
            fragment.toggleQuantityControls(true)
        } else {
            fragment.cartQty++
            fragment.onAction(DarkStoreProductDetailsFragment.Action.PLUS)
        }
        binding.quantityTextView.text = fragment.cartQty.toString()
    }
}
