/*
 * Holds one cart line as an immutable data class: quantity, price and currency, options, an
 * optional offer, offered products and an optional dark-store product record.
 */
package com.melrivo.express_common.database.entities

import com.melrivo.express_common.domain.models.CurrencyModel

/**
 * Generated equality and copy() cover every field, so two lines differ if any field differs; the
 * two nullable Boolean flags allow an unset state besides true and false.
 */
data class EntityCartProduct(
    val id: Int,
    val cartId: String,
    val productId: String,
    val categories: List<String>,
    val count: Int,
    val maxQuantity: Int,
    val title: String,
    val description: String,
    val note: String,
    val price: Float,
    val currency: CurrencyModel,
    val options: EntityCartProductOptions,
    val offer:EntityProductOffer?,
    val offeredProducts:List<EntityCartOfferedProduct>,
    val type: String,
    val darkStoreProduct: EntityDarkStoreProduct?,
    val isGroceryRecommendedProduct: Boolean?,
    val isCartRecommendedProduct: Boolean?
)
