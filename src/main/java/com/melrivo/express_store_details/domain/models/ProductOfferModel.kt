/*
 * Value type pairing an offer's activity flag, string-keyed display names and numeric counts with
 * its linked offer products.
 */
package com.melrivo.express_store_details.domain.models

data class ProductOfferModel(
    val id: String,
    val isActive: Boolean,
    val displayName: Map<String, String>,
    val type: Int,
    val purchasedNum: Int,
    val offeredNum: Int,
    val cumulative: Boolean,
    val products: List<OfferProductModel>
)
