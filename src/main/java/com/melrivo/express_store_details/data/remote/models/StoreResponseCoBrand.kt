package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json

/** A co-brand the store takes part in (only carried). */
data class StoreResponseCoBrand(
    @Json(name = "_id") val id: String?,
    @Json(name = "ctaction") val ctaction: String?,
)
