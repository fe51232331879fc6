package com.lantevex.yassirfoodclient.ui.view.darkStore.productDetails

import android.view.View
import com.lantevex.yassirfoodclient.ui.view.darkStore.DarkStoreActivity

/** The cart bar: hands the cart to the server and goes to the home screen's cart. */
class CartInfoClickListener(private val fragment: DarkStoreProductDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.requireActivity() as DarkStoreActivity).submitCartToServer()
    }
}
