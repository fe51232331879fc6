/*
 * Response model for a restaurant's details, read and written by
 * CartRestaurantDetailsResponseJsonAdapter; of its four properties, only address is non-null.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartRestaurantDetailsResponse(
    @Json(name = "_id")
    val id: String?,
    @Json(name = "address")
    val address: CartRestaurantAddressResponse,
    @Json(name = "store_type")
    val storeType: String?,
    @Json(name = "phone")
    val phone: CartRestaurantPhoneResponse?
)
