/*
 * Holds the outcome of incrementing a product's quantity: its list index, new and maximum
 * quantity, and whether adding to cart is allowed.
 */
package com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.incrementQuantityUseCase.model

data class IncrementProductQuantityResultBusinessModel(
    val result: Boolean,
    val index:Int,
    val quantity: Int,
    val maxQuantity: Int,
    val isAddToCartEnabled: Boolean,
) {
    /**
     * The four-argument form always sets isAddToCartEnabled to true.
     */
    constructor(result: Boolean, index: Int, quantity: Int, maxQuantity: Int) : this(
        result = result,
        index = index,
        quantity = quantity,
        maxQuantity = maxQuantity,
        isAddToCartEnabled = true
    )
}
