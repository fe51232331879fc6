/*
 * Keeps a cart product's offer, with its purchased and offered counts and the products it gives;
 * each OfferProduct carries its own prices.
 */
package com.melrivo.express_common.database.entities

/** The offer of a cart product, as stored with the product. */
data class EntityProductOffer(
    val id: String,
    val isActive: Boolean,
    val displayName: Map<String, String>?,
    val type: Int,
    val purchasedNum: Int,
    val offeredNum: Int,
    val cumulative: Boolean,
    val products: List<OfferProduct>,
) {
    /**
     * One product of the offer: currentPrice is always present, while originalPrice may be null.
     */
    data class OfferProduct(
        val id: String,
        val title: String,
        val description: String,
        val discountPercent: Int,
        val image: String,
        val currentPrice: Float,
        val originalPrice: Float?,
    )
}
