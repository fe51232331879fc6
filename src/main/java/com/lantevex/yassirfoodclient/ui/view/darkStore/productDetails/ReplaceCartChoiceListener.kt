package com.lantevex.yassirfoodclient.ui.view.darkStore.productDetails

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.food.client.data.CartManager

/**
 * The replace-cart question: choice 0 (yes) empties the cart of the other store and adds the
 * product; choice 1 (no) keeps the cart as it is.
 */
class ReplaceCartChoiceListener(private val choice: Int, private val fragment: Fragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        if (choice == 0) {
            val details = fragment as DarkStoreProductDetailsFragment
            details.getCartManager().clearTable(CartManager.TABLE_CART)
            details.getCartManager().clearTable(CartManager.TABLE_RESTAURANT)
            AddToCartClickListener(details, details.binding).onClick(null)
        }
    }
}
