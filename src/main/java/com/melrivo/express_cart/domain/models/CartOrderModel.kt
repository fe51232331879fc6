package com.melrivo.express_cart.domain.models

/** The order the checkout placed: its id, its store's name, and whether the store prepares it later (scheduled). */
data class CartOrderModel(
    val id: String,
    val storeName: String,
    val scheduled: Boolean,
)
