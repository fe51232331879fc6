package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json

/** The store's opening and closing time of one weekday (ISO date-times; the time of day counts). */
data class StoreResponseTimeSetting(
    @Json(name = "start_time") val startTime: String?,
    @Json(name = "end_time") val endTime: String?,
)
