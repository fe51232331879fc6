package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json

/** A store's details (status "1": found). */
data class StoreDetailsResponse(
    @Json(name = "status") val status: String,
    @Json(name = "restaurant") val restaurant: StoreResponseRestaurant?,
)

/** Products of a store (its menu, a search in it, or what the user ordered there before). */
data class StoreProductListResponse(
    @Json(name = "status") val status: String,
    @Json(name = "foods") val products: List<ProductResponse>?,
)
