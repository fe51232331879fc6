package com.melrivo.express_cart.domain.models

/** The coupon applied to a cart, as the cart server describes it. */
data class CouponModel(
    val code: String,
    val type: CouponType,
    val amount: Float,
    val maxOff: Float,
    val targetAmount: Float,
    val title: String,
    val dedicatedMessage: String,
)
