/*
 * Body of users/country/info, taken from the profile's country code.
 */
package com.melrivo.express_account.data.source.remote.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCountryInfoRequest(
    @Json(name = "country_code") val countryCode: String,
)
