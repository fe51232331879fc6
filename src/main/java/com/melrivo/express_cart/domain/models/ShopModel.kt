package com.melrivo.express_cart.domain.models

import com.melrivo.express_common.domain.models.CurrencyModel

/** The shop of a cart, with its position (the cart server's restaurant address). */
data class ShopModel(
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
) {
    /** Every type but the two store kinds counts as a restaurant (exact, case-sensitive). */
    fun isRestaraunt(): Boolean = type != "store" && type != "dark_store"

    fun isDarkstore(): Boolean = type == "dark_store"
}
