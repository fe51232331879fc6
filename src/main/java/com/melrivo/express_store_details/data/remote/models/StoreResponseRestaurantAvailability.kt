/*
 * Holds a store's opening-state block, which Moshi reads from the restaurant_availability object.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null, so a missing key makes the whole store parse fail; hours and minutes
 * stay strings.
 */
@JsonClass(generateAdapter = true)
data class StoreResponseRestaurantAvailability(
    @Json(name = "isOpen")
    val isOpen: Boolean,
    @Json(name = "hours")
    val hours: String,
    @Json(name = "day")
    val day: String,
    @Json(name = "timezone")
    val timezone: String,
    @Json(name = "min")
    val minutes: String,
    @Json(name = "accept_schedule_order")
    val acceptScheduleOrder: Boolean,
)
