/*
 * Holds the JSON fields user_id, _id, latitude, longitude and check_coverage; check_coverage
 * defaults to true when it is not given, and Moshi generates the adapter.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreByIdRequest(
    @Json(name = "user_id")
    val userId: String,
    @Json(name = "_id")
    val id: String,
    @Json(name = "latitude")
    val latitude: Float,
    @Json(name = "longitude")
    val longitude: Float,
    @Json(name = "check_coverage")
    val checkCoverage: Boolean = true
)
