/*
 * Holds one store discount's terms as an immutable value compared field by field.
 */
package com.melrivo.express_store_explore.domain.models

data class StoreDiscountModel(
    val id: String,
    val offerType: String,
    val targetAmount: Float,
    val offerAmount: Float,
    val maxOff: Float,
    val isActive: Boolean
)
