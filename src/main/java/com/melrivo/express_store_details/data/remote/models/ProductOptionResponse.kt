package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json

/** One option of a product's pack or add-ons (price added to the product's). */
data class ProductOptionResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: String?,
    @Json(name = "price") val price: Float?,
    @Json(name = "visibility") val visibility: Int?,
)
