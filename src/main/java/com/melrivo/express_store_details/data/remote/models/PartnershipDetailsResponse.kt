package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json

/** A partnership the store takes part in (name, company, country, logo path). */
data class PartnershipDetailsResponse(
    @Json(name = "partnership_name") val partnershipName: String,
    @Json(name = "company_name") val companyName: String?,
    @Json(name = "country_code") val countryCode: String?,
    @Json(name = "partnership_logo") val partnershipLogo: String?,
)
