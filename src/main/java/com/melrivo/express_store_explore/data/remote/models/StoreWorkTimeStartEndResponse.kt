package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.Json

/** A store's opening and closing time of one weekday (ISO date-times; only the time of day counts). */
data class StoreWorkTimeStartEndResponse(
    @Json(name = "start_time") val startTime: String?,
    @Json(name = "end_time") val endTime: String?,
)
