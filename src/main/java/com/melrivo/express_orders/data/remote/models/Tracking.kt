/*
 * Request and reply pairs for an order's current status and its courier's position. The position
 * reuses ExtendedOrderCoordinates, whose lat and lng are nullable.
 */
package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.Json

data class TrackOrderRequest(
    @Json(name = "user_id") val userId: String,
    @Json(name = "order_id") val orderId: String,
)

/** Where the order stands now. */
data class TrackOrderResponse(
    @Json(name = "status") val status: String,
    @Json(name = "order_status") val orderStatus: Int?,
    @Json(name = "restaurant_name") val restaurantName: String?,
)

data class DriverLocationRequest(
    @Json(name = "order_id") val orderId: String,
)

data class DriverTrackResponse(
    @Json(name = "status") val status: String,
    @Json(name = "driver_cordinates") val driverCoordinates: ExtendedOrderCoordinates?,
)
