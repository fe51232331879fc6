/*
 * Request and reply for an order's receipt, whose URL may be absent even when a status comes back.
 */
package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.Json

data class DownloadReceiptRequest(
    @Json(name = "user_id") val userId: String,
    @Json(name = "order_id") val orderId: String,
)

/** Where the order's receipt can be fetched. */
data class DownloadReceiptResponse(
    @Json(name = "status") val status: String,
    @Json(name = "receipt_url") val receiptUrl: String?,
)
