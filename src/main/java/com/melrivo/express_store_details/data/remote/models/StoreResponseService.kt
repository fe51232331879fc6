package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json

/** A service the store belongs to (only carried). */
data class StoreResponseService(
    @Json(name = "_id") val id: String?,
    @Json(name = "name") val name: String?,
)
