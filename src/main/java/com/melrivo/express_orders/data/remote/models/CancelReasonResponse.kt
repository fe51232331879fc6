/*
 * One cancellation reason the server offers, with its id and its text.
 */
package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelReasonResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "reason") val reason: String,
)
