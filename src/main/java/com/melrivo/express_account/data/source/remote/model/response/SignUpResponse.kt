/*
 * Holds the parsed sign-up reply, and each @Json annotation ties a property to its snake_case JSON
 * name. Only requestStatus and token are non-null, so a reply missing either one is rejected.
 * Every other field may be absent or null.
 */
package com.melrivo.express_account.data.source.remote.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use SignUpResponseJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class SignUpResponse(
    @Json(name = "status") val requestStatus: String,
    @Json(name = "errors") val errors: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "user_image") val userImage: String?,
    @Json(name = "user_id") val userId: String?,
    @Json(name = "user_name") val userName: String?,
    @Json(name = "last_name") val lastName: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "country_code") val countryCode: String?,
    @Json(name = "phone_number") val phoneNumber: String?,
    @Json(name = "referal_code") val referalCode: String?,
    @Json(name = "refered_code")val referedCode: String?,
    @Json(name = "currency_code")val currencyCode: String?,
    @Json(name = "currency_symbol")val currencySymbol: String?,
    @Json(name = "wallet_amount") val walletAmount: Int?,
    @Json(name = "token") val token: String
)
