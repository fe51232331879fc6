/*
 * Opens the store behind a cart. A dark-store shop is passed to the view model and then shown
 * through a dark-store view built from its id and name. Any other shop is handed to the
 * store-details callback by id.
 */
package com.melrivo.express_cart.ui.cart

import android.content.Context
import com.melrivo.express_cart.domain.models.CartModel
import com.melrivo.express_cart.ui.CartViewModel
import com.melrivo.express_common.ui.common.DarkStoreView

class OpenCartShopAction(
    private val cart: CartModel,
    private val model: CartViewModel,
    private val context: Context,
    private val openStoreDetails: (String) -> Unit,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val darkstore = cart.shop.isDarkstore()
        val shop = cart.shop
        if (darkstore) {
            model.openDarkStore(shop)
            DarkStoreView(context, shop.id, shop.name, null)
        } else {
            openStoreDetails.invoke(shop.id)
        }
        return
    }
}
