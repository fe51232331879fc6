/*
 * The store's address as the cart server sends it; city, currency symbol, second line and zip code
 * may be missing, while the other fields are non-null, so a response lacking any of them fails to
 * parse.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartRestaurantAddressResponse(
    @Json(name = "city") val city: String?,
    @Json(name = "country") val country: String,
    @Json(name = "country_code") val countryCode: String,
    @Json(name = "currency_symbol") val currencySymbol: String?,
    @Json(name = "fulladres") val fullAddress: String,
    @Json(name = "lat") val lat: Double,
    @Json(name = "line1") val line1: String,
    @Json(name = "line2") val line2: String?,
    @Json(name = "lng") val lng: Double,
    @Json(name = "state") val state: String,
    @Json(name = "zipcode") val zipCode: String?,
)
