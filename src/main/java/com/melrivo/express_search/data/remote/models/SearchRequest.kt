/*
 * Body of the express search call, built by the search repository: an optional user id, the
 * coordinates and the zone offset as strings, the key word and the zone id.
 */
package com.melrivo.express_search.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchRequest(
    @Json(name = "user_id") val user_id: String?,
    @Json(name = "latitude") val latitude: String,
    @Json(name = "longitude") val longitude: String,
    @Json(name = "key_word") val keyword: String,
    @Json(name = "client_timezone") val client_timezone: String,
    @Json(name = "client_offset") val client_offset: String,
)
