package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json

/** The answer to a request to be told when a busy restaurant takes orders again. */
data class BusyRestaurantNotificationResponse(
    @Json(name = "status") val status: Boolean?,
    @Json(name = "is_subscribed") val isSubscribed: Boolean?,
)
