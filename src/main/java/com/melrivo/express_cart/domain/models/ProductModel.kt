/*
 * Read-only record of a single product in the cart, holding its identity, count and maximum
 * quantity, price and currency, chosen options, offer data and recommendation flags.
 */
package com.melrivo.express_cart.domain.models

import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.domain.models.DarkStoreProductModel

data class ProductModel(
    val positionId: Int,
    val cartId: String,
    val id: String,
    val categories: List<String>,
    val count: Int,
    val maxQuantity: Int,
    val title: String,
    val description: String,
    val note: String,
    val price: Float,
    val currency: CurrencyModel,
    val options: ProductOptionsModel,
    val offer: ProductOfferModel? ,
    val offeredProducts: List<OfferedProductModel>,
    val type: String,
    val darkStoreProduct: DarkStoreProductModel?,
    val isGroceryRecommendedProduct: Boolean?,
    val isCartRecommendedProduct : Boolean?,
) {
    /**
     * Recomputed on every read by appending the options object's hashCode to the product id, so id
     * "A" with an options hash of 42 yields "A42".
     */
    val hashForSimilar: String
        get() = this.id + options.hashCode()
}
