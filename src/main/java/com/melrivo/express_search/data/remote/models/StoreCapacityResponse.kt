/*
 * Whether a store is busy, the time it stays busy until as text, and the busy period in minutes.
 */
package com.melrivo.express_search.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreCapacityResponse(
    @Json(name = "isBusy") val isBusy: Boolean?,
    @Json(name = "busyUntil") val busyUntil: String?,
    @Json(name = "busyPeriodInMinutes") val busyPeriodInMinutes: Int?,
)
