package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json

/** A kitchen the store serves. */
data class StoreResponseMainCuisine(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: String,
)
