package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json

/** A special offer the store runs; displayName is keyed by language, status > 0 is active. */
data class StoreResponseSpecialOffers(
    @Json(name = "_id") val id: String,
    @Json(name = "displayName") val displayName: Map<String, String>,
    @Json(name = "status") val status: Int,
)
