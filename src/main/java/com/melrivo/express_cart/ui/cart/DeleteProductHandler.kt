/*
 * Removes one unit of a product from the cart. It either deletes the whole cart through the cart
 * interactor, or decrements the product and logs an analytics event that depends on the store
 * type.
 */
package com.melrivo.express_cart.ui.cart

import androidx.compose.runtime.State
import com.melrivo.express_cart.domain.models.CartModel
import com.melrivo.express_cart.domain.models.ProductModel
import com.melrivo.express_cart.ui.CartViewModel
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor
import com.melrivo.express_common.ui.common.trackAnalyticEvent
import com.melrivo.express_common.utils.optionalMutableMapOf

class DeleteProductHandler(
    private val model: CartViewModel,
    private val analytics: MelrivoExpressAnalyticsInteractor,
    private val cart: State<CartModel>
) {
    suspend operator fun invoke(product: ProductModel) {
        val productPositionId = product.positionId
        // The cart is dropped when the last single non-cobrand item is removed
        val shouldDeleteCart = model._articles.value
            ?.products
            ?.filter { it.positionId != productPositionId }
            ?.filter { it.type != "COBRAND" }
            ?.isEmpty() == true && product.count == 1
        // Example: the cart holds this product with count 1 plus one COBRAND item. Filtering
        // leaves an empty list, so the cart is deleted. A null article list makes the check false,
        // so the product is decremented instead.
        if (shouldDeleteCart) {
            model.cartInteractor.deleteLast()
        } else {
            model.decProduct(product)
            // A restaurant shop selects the restaurant delete event. A missing shop, or any other
            // shop, selects the epicerie event.
            val event = if (cart.value?.shop?.isRestaraunt() == true) {
                MelrivoExpressAnalyticsEvent.SCREEN_RESTAURANT_CARTE_DELETE_ITEM
            } else {
                MelrivoExpressAnalyticsEvent.SCREEN_EPICERIE_CARTE_DELETE_ITEM
            }

            val attributes = optionalMutableMapOf(
                "Melrivo_StoreId" to cart.value?.shop?.id,
                "Melrivo_ItemId" to product.id,
            )
            analytics.trackAnalyticEvent(event, attributes)
        }
    }
}
