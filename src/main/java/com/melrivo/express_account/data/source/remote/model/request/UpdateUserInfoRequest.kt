/*
 * Holds seven values written as one JSON object, with @Json mapping each property to its key. Only
 * languageCode is nullable, and Moshi pairs the class with UpdateUserInfoRequestJsonAdapter.
 */
package com.melrivo.express_account.data.source.remote.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateUserInfoRequest(
	@Json(name = "country_code")
	val countryCode: String,
	@Json(name = "phone_number")
	val phoneNumber: String,
	@Json(name = "deviceToken")
	val deviceToken: String,
	@Json(name = "gcm_id")
	val gcmId: String,
	@Json(name = "lat")
	val latitude: Double,
	@Json(name = "lon")
	val longitude: Double,
	@Json(name = "language_code")
	val languageCode: String?,
)
