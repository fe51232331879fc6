package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.Json

data class GetPendingRatingsRequest(
    @Json(name = "user_id") val userId: String,
)

/** The user's delivered orders that have no rating yet. */
data class GetPendingRatingsResponse(
    @Json(name = "status") val status: String,
    @Json(name = "orders") val orderIds: List<String>?,
)
