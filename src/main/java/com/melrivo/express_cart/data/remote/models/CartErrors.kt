/*
 * Why the cart server refused a request: its error code, message and the ids concerned; cardId
 * reads the cart_id key.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartErrors(
    @Json(name = "cart_id") val cardId: String?,
    @Json(name = "user_id_or_cart_id") val userIdOrCartId: String?,
    @Json(name = "error_code") val errorCode: String?,
    @Json(name = "message") val message: String?,
)
