/*
 * Holds the user, cart, coupon code and a latitude/longitude pair used to apply a coupon, sent
 * under snake_case JSON keys.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartApplyCouponRequest(
    @Json(name = "user_id") val userId: String,
    @Json(name = "cart_id") val cartId: String,
    @Json(name = "coupon_code") val couponCode: String,
    @Json(name = "lat") val lat: Double,
    @Json(name = "lng") val lng: Double,
)
