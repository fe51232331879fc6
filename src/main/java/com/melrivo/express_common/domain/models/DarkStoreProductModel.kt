package com.melrivo.express_common.domain.models

import com.squareup.moshi.JsonClass

/** A grocery (dark store) product as the dark-store module sends it; wire keys in its adapter. */
@JsonClass(generateAdapter = true)
data class DarkStoreProductModel(
    val id: String,
    val name: String,
    val price: Float,
    val originalPrice: Float?,
    val visibility: Int?,
    val offer: String?,
    val offerPercent: Float?,
    val description: String,
    val shorDescription: String?,
    val gallery: List<String>?,
    val quantity: Float?,
    val maxQuantity: Float?,
    val qtyPerUnit: Float?,
    val availability: Float?,
    val image: String?,
    val unit: DarkStoreProductUnitModel?,
)
