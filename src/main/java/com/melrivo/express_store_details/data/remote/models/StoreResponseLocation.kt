package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json

/** Where the store is (only carried). */
data class StoreResponseLocation(
    @Json(name = "lat") val lat: Double?,
    @Json(name = "lng") val lng: Double?,
)
