package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A product of a store's menu ("offer" is "yes" when its offer_percent applies). */
@JsonClass(generateAdapter = true)
data class ProductResponse(
    @Json(name = "food_id") val id: String,
    @Json(name = "food_name") val name: String?,
    @Json(name = "price") val currentPrice: Float?,
    @Json(name = "orginal_price") val originalPrice: Float?,
    @Json(name = "visibility") val visibility: Int?,
    @Json(name = "description") val description: String?,
    @Json(name = "offer") val offer: String?,
    @Json(name = "offer_percent") val offerPercent: Int?,
    @Json(name = "image") val image: String?,
    @Json(name = "categories") val categories: List<String>?,
    @Json(name = "unit") val unit: Map<String, ProductUnitResponse>?,
    @Json(name = "quantityPerUnit") val quantityPerUnit: Int?,
    @Json(name = "maxQuantity") val maxQuantity: Int?,
    @Json(name = "availability") val availability: Boolean?,
    @Json(name = "hasConfiguration") val hasConfiguration: Boolean?,
    @Json(name = "gallery_food") val gallery: List<ProductGalleryResponse>?,
    @Json(name = "offerDetails") val offerDetails: ProductOfferResponse?,
)
