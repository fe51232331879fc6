/*
 * Request body for a store list query. User, latitude, longitude, time zone and offset are
 * required strings. The service, cuisine, delivery, sort, pricing and rating filters default to
 * null.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Kotlin property kitchen is sent under the JSON key cuisine; every other property keeps its
 * own name.
 */
@JsonClass(generateAdapter = true)
data class StoreListRequest(
    @Json(name = "user_id")
    val user_id: String,
    @Json(name = "latitude")
    val latitude: String,
    @Json(name = "longitude")
    val longitude: String,
    @Json(name = "service_id")
    val service_id: String? = null,
    @Json(name = "client_timezone")
    val client_timezone: String,
    @Json(name = "client_offset")
    val client_offset: String,
    @Json(name = "cuisine")
    val kitchen: List<String>? = null,
    @Json(name = "free_delivery")
    val free_delivery: Boolean? = null,
    @Json(name = "sort")
    val sort: String? = null,
    @Json(name = "pricing_type")
    val pricing_type: String? = null,
    @Json(name = "rating")
    val rating: Float? = null,
)
