package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json

/** A product an offer gives (at a discount or free). */
data class OfferedProductResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "food_name") val name: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "discount_percent") val discountPercent: Int?,
    @Json(name = "image") val image: String?,
    @Json(name = "price") val price: Float?,
    @Json(name = "orginal_price") val orginalPrice: Float?,
)
