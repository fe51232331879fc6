/*
 * Describes the address object of a store response: each property is read from a fixed JSON key,
 * and only currency_code may be null.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi requires every property except currencyCode to be present and non-null, and the key
 * fulladres fills fullAddress.
 */
@JsonClass(generateAdapter = true)
data class StoreResponseAddress(
    @Json(name = "currency_code")
    val currencyCode: String?,
    @Json(name = "currency_symbol")
    val currencySymbol: String,
    @Json(name = "country_code")
    val countryCode: String,
    @Json(name = "city")
    val city: String,
    @Json(name = "lng")
    val lng: Float,
    @Json(name = "lat")
    val lat: Float,
    @Json(name = "fulladres")
    val fullAddress: String,
    @Json(name = "state")
    val state: String,
    @Json(name = "zipcode")
    val zipcode: String,
    @Json(name = "country")
    val country: String,
    @Json(name = "line2")
    val line2: String,
    @Json(name = "line1")
    val line1: String,
)
