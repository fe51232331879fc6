/*
 * Holds the figures and context for one receipt, such as subtotal, charges, discounts, tax, total,
 * coupon and currency, in a single data class.
 */
package com.melrivo.express_cart.domain.models

import com.melrivo.express_common.domain.models.CurrencyModel

/**
 * Every field has a default, so ReceiptModel() gives zero amounts, false freeDelivery, offerType
 * "NONE" and a default CurrencyModel; only coupon, moneyConverter and couponInvalidMessage may be
 * null.
 */
data class ReceiptModel(
    val subtotal: Float = 0f,
    val freeDelivery: Boolean = false,
    val deliveryCharge: Float = 0f,
    val serviceCharge: Float = 0f,
    val offerType: String = "NONE",
    val discountAmount: Float = 0f,
    val coupon: CouponModel? = null,
    val taxValue: Float = 0f,
    val tax: Float = 0f,
    val total: Float = 0f,
    val loyaltyPoints: Int = 0,
    val couponDiscount: Float = 0f,
    val countryCode: String = "",
    val currency: CurrencyModel = CurrencyModel(),
    val phoneCode: String = "",
    val moneyConverter: MoneyConverterModel? = null,
    val deliveryModePrice: Float = 0f,
    val couponInvalidMessage: String? = null,
    val userFullName: String = ""
)
