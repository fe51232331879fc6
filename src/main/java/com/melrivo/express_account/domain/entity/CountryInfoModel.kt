/*
 * Immutable record of contact details and social links, where twitterUrl is the only field callers
 * may omit.
 */
package com.melrivo.express_account.domain.entity

data class CountryInfoModel(
    val email: String,
    val phone: String,
    val address: String,
    val facebookUrl: String,
    val instagramUrl: String,
    val twitterUrl: String = ""
)
