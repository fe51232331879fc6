/*
 * Immutable cart-level record where address and deliveryModeId may be null but coupon must always
 * be given.
 */
package com.melrivo.express_common.database.entities

data class EntityCartProperties(
    val cartId: String,
    val timestamp: Long,
    val address: EntityCartAddress?,
    val coupon: String,
    val deliveryModeId: String?,
    val id: String,
)
