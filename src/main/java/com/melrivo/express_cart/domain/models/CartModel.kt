package com.melrivo.express_cart.domain.models

/**
 * The cart as the cart sheet shows it: its id on the cart server ("" until the server holds it),
 * its shop, the business the shop belongs to, and its product lines in the order they were added.
 */
data class CartModel(
    val cartId: String,
    val shop: ShopModel,
    val business: BusinessModel,
    val products: List<ProductModel>,
)

/** The business (brand) a shop belongs to; a shop without one is its own business. */
data class BusinessModel(
    val id: String,
    val name: String,
)
