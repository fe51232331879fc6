package com.melrivo.express_search.data.remote.models

import com.squareup.moshi.Json

/** A product of a store found by a search (the store's foods matching the key word). */
data class StoreProductsResponse(
    @Json(name = "food_id") val id: String,
    @Json(name = "food_name") val name: String?,
    @Json(name = "price") val price: Float?,
    @Json(name = "image") val image: String?,
)
