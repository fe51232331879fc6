/*
 * Moshi reads the coupon applied to a cart from the snake_case keys given; any field may be
 * missing, so each one is nullable.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartCouponDetailsResponse(
    @Json(name = "type") val type: String?,
    @Json(name = "code") val code: String?,
    @Json(name = "max_off") val maxOff: Float?,
    @Json(name = "amount") val amount: Float?,
    @Json(name = "target_amount") val targetAmount: Float?,
    @Json(name = "coupon_title") val couponTitle: String?,
    @Json(name = "dedicated_message") val couponDedicatedMessage: String?,
)
