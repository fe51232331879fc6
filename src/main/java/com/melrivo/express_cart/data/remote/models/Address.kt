package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonClass

/** An address as the cart server describes it; every field may be missing. */
@JsonClass(generateAdapter = true)
data class Address(
    val formattedAddress: String?,
    val code: String?,
    val lng: Double?,
    val street: String?,
    val location: Location?,
    val id: String?,
    val title: String?,
    val landmark: String?,
    val type: String?,
    val line1: String?,
    val lat: Double?,
    val country: String?,
    val city: String?,
    val building: String?,
    val floor: String?,
    val door: String?,
)

/** A GeoJSON point: coordinates are longitude, then latitude. */
data class Location(
    val type: String?,
    val coordinates: List<Double>?,
)
