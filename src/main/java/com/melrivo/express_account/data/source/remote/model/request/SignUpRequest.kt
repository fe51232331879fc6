/*
 * Defines the sign-up request body. Each @Json name sets the wire key, so latitude and longitude
 * travel as "lat" and "lon" and are sent as numbers.
 */
package com.melrivo.express_account.data.source.remote.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null and has no default, so Moshi fails on reading if any key is missing
 * or null.
 */
@JsonClass(generateAdapter = true)
data class SignUpRequest(
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String,
    @Json(name = "email") val email: String,
    @Json(name = "country_code") val countryCode: String,
    @Json(name = "phone_number") val phoneNumber: String,
    @Json(name = "referal_code") val referalCode: String,
    @Json(name = "deviceToken") val deviceToken: String,
    @Json(name = "gcm_id") val gcmId: String,
    @Json(name = "lat") val latitude: Double,
    @Json(name = "lon") val longitude: Double,
)
