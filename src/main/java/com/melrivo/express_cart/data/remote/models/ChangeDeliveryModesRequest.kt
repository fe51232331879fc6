package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class representing the request to change delivery modes.
 * @property cartId The ID of the cart to update.
 * @property userId The ID of the user
 * @property lng The longitude of the location.
 * @property lat The latitude of the location.
 * @property deliveryModeId The ID of the delivery mode to set on the cart.
 */
@JsonClass(generateAdapter = true)
internal data class ChangeDeliveryModesRequest(
    @Json(name = "cart_id") val cartId: String,
    @Json(name = "user_id") val userId: String,
    @Json(name = "lng") val lng: Double,
    @Json(name = "lat") val lat: Double,
    @Json(name = "delivery_mode_id") val deliveryModeId: String,
)
