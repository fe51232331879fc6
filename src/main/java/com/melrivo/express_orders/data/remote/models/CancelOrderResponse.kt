/*
 * The server's reply to a cancellation, whose status comes as a string.
 */
package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelOrderResponse(
    @Json(name = "status") val status: String,
)
