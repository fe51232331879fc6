package com.melrivo.express_cart.domain.models

/** How a coupon's amount is applied. */
enum class CouponType {
    UNKNOWN, PERCENTAGE, FLAT
}
