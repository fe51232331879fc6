package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.Json

/** Whether a store is open now, takes scheduled orders, and its preparation time (hours, minutes). */
data class StoreAvailabilityResponse(
    @Json(name = "isOpen") val isOpen: Boolean,
    @Json(name = "accept_schedule_order") val acceptScheduleOrder: Boolean?,
    @Json(name = "hours") val hours: String?,
    @Json(name = "min") val minutes: String?,
)
