package com.melrivo.express_cart.domain.models

import com.melrivo.express_common.domain.models.CurrencyModel

/** The offer of a cart product (buy purchasedNum, get offeredNum). */
data class ProductOfferModel(
    val id: String,
    val isActive: Boolean,
    val displayName: Map<String, String>?,
    val type: Int,
    val purchasedNum: Int,
    val offeredNum: Int,
    val cumulative: Boolean,
    val products: List<OfferProductModel>?,
)

/** A product the offer can give. */
data class OfferProductModel(
    val id: String,
    val title: String,
    val description: String,
    val discountPercent: Int,
    val image: String,
    val currentPrice: Float,
    val originalPrice: Float?,
)

/** A product given with a cart product's offer. */
data class OfferedProductModel(
    val id: String,
    val count: Int,
    val title: String,
    val description: String,
    val price: Float,
    val originalPrice: Float,
    val currency: CurrencyModel,
)
