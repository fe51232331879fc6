/*
 * A banner on a store's page: its id, status, image address, position text and an optional link.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreResponseBanner(
    @Json(name = "_id") val _id: String,
    @Json(name = "status") val status: Int,
    @Json(name = "url") val url: String?,
    @Json(name = "position") val position: String,
    @Json(name = "imageurl") val imageUrl: String,
)
