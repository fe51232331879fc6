/*
 * Moshi-serialized request that looks up a store by unique code for a user at given coordinates;
 * check_coverage defaults to true when not supplied.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreByUniqueCodeRequest(
    @Json(name = "user_id") val userId: String,
    @Json(name = "unique_code") val uniqueCode: String,
    @Json(name = "latitude") val latitude: Float,
    @Json(name = "longitude") val longitude: Float,
    @Json(name = "check_coverage") val checkCoverage: Boolean = true
)
