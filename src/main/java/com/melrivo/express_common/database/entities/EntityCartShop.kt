/*
 * Immutable record of a cart's shop, holding coordinates, currency, delivery settings and minimum
 * cart value.
 */
package com.melrivo.express_common.database.entities

import com.melrivo.express_common.domain.models.CurrencyModel

/**
 * Every field is non-null, so each value, including phoneCode and countryCode, must be supplied
 * when constructing it.
 */
data class EntityCartShop(
    val id: String,
    val type: String,
    val name: String,
    val deliveryTime: String,
    val nextDayDelivery: Boolean,
    val currency: CurrencyModel,
    val latitude: Double,
    val longitude: Double,
    val minimumCart: Double,
    val country: String,
    val city: String,
    val countryCode: String,
    val phoneCode: String
)
