package com.melrivo.express_common.domain.models

/** A partnership shown on a store (partner name, company, country and logo URL). */
data class PartnershipDetailsModel(
    val partnershipName: String,
    val companyName: String,
    val countryCode: String,
    val partnershipLogo: String,
)
