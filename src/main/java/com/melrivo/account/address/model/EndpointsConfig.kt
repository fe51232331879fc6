package com.melrivo.account.address.model

/** The address module's endpoints, as full URLs. */
data class EndpointsConfig(
    val addressUrl: String,
    val placeUrl: String,
    val userAddressUrl: String,
    val searchPlaceUrl: String,
    val placeDetailsUrl: String,
)
