/*
 * Moshi model of a special offer: a nullable id (JSON key `_id`) and status, and a required
 * `displayName` string map.
 */
package com.melrivo.express_search.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreSpecialOfferResponse(
    @Json(name = "_id") val id: String?,
    @Json(name = "status") val status: Int?,
    @Json(name = "displayName") val displayName: Map<String, String>
)
