/*
 * The cancellation reasons of an order. The reasons list may be absent from the reply.
 */
package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.Json

data class CancelReasonsResponse(
    @Json(name = "status") val status: String,
    @Json(name = "reasons") val reasons: List<CancelReasonResponse>?,
)
