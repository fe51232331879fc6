package com.melrivo.express_account.data.source.remote.model.response

import com.squareup.moshi.Json

/** How the express service of a country is reached (support phone, e-mail, address, social pages). */
data class GetCountryInfoResponse(
    @Json(name = "status") val status: String,
    @Json(name = "email") val email: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "address") val address: String?,
    @Json(name = "facebook_url") val facebookUrl: String?,
    @Json(name = "instagram_url") val instagramUrl: String?,
    @Json(name = "twitter_url") val twitterUrl: String?,
)
