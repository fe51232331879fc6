package com.melrivo.express_store_details.domain.models

/** A product an offer gives, as the product details show it. */
data class OfferProductModel(
    val id: String,
    val title: String,
    val description: String,
    val discountPercent: Int,
    val image: String,
    val currentPrice: Float,
    val originalPrice: Float?,
)
