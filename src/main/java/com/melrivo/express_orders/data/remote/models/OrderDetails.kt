/*
 * Request body and two replies for a single order. One reply carries the extended details and the
 * other the short form used in the history. Both hold a string status and a response that may be
 * absent.
 */
package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.Json

data class OrderDetailsRequest(
    @Json(name = "user_id") val userId: String,
    @Json(name = "order_id") val orderId: String,
)

data class ExtendedOrderDetailsApiResponse(
    @Json(name = "status") val status: String,
    @Json(name = "response") val response: ExtendedOrderDetailsResponse?,
)

/** The order's short form (as in the history). */
data class OrderDetailsApiResponse(
    @Json(name = "status") val status: String,
    @Json(name = "response") val response: OrderResponse?,
)
