package com.lantevex.yassirfoodclient.ui.view.darkStore.productDetails

import android.view.View

/** The heart marks or unmarks the product on the page. */
class FavoriteClickListener(private val fragment: DarkStoreProductDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        v?.isSelected = !(v?.isSelected ?: false)
    }
}
