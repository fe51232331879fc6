/*
 * A store phone number as the server sends it: its code and number, either of which may be
 * missing.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartRestaurantPhoneResponse(
    @Json(name = "code") val code: String?,
    @Json(name = "number") val number: String?,
)
