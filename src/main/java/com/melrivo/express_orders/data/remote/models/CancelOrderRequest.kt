/*
 * Body sent to cancel an order: the user, the order and the reason text, under the keys the server
 * reads.
 */
package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelOrderRequest(
    @Json(name = "user_id") val userId: String,
    @Json(name = "order_id") val orderId: String,
    @Json(name = "cancellationreason") val reason: String,
)
