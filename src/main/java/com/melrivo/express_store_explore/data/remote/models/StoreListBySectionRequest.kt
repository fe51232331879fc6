/*
 * Request body asking for the stores of one section around a coordinate, with latitude and
 * longitude kept as strings. limit defaults to null.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreListBySectionRequest(
    @Json(name = "user_id") val userId: String,
    @Json(name = "latitude") val latitude: String,
    @Json(name = "longitude") val longitude: String,
    @Json(name = "section_id") val sectionId: String,
    @Json(name = "limit") val limit: Int? = null,
)
