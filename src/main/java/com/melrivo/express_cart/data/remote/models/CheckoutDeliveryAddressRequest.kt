package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Where the order is delivered, as the checkout sends it. */
@JsonClass(generateAdapter = true)
internal data class CheckoutDeliveryAddressRequest(
    val location: CheckoutDeliveryLocationRequest,
    val street: String,
    val landmark: String,
    val type: String,
    val fullAddress: String,
    val building: String,
    val floor: String,
    val door: String,
)

/** A GeoJSON point: coordinates are longitude, then latitude. */
internal data class CheckoutDeliveryLocationRequest(
    @Json(name = "type") val type: String,
    @Json(name = "coordinates") val coordinates: List<Double>,
)
