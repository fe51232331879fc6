/*
 * Holds the outcome of incrementing a product's quantity, with hash and text forms that put the
 * result flag first.
 */
package com.melrivo.darkstore.modules.similarProducts.businessLogic.usecase.incrementQuantityUseCase.model

data class IncrementProductQuantityResultBusinessModel(
    val index: Int,
    val quantity: Int,
    val maxQuantity: Int,
    val result: Boolean,
    val isAddToCartEnabled: Boolean
) {
    /**
     * Takes result first, unlike the primary constructor, and always enables add-to-cart.
     */
    constructor(result: Boolean, index: Int, quantity: Int, maxQuantity: Int) : this(
        index,
        quantity,
        maxQuantity,
        result,
        true
    )

    // Hashes fields with result first; booleans count as 1/0.
    override fun hashCode(): Int {
        // Example: true, 2, 3, 5, true gives 1, 33, 1026, 31811, then 986142; large values wrap
        // around in Int.
        var hash = if (result) 1 else 0
        hash = hash * 31 + index
        hash = hash * 31 + quantity
        hash = hash * 31 + maxQuantity
        return hash * 31 + (if (isAddToCartEnabled) 1 else 0)
    }

    override fun toString(): String =
        "IncrementProductQuantityResultBusinessModel(result=$result, index=$index, quantity=$quantity, " +
            "maxQuantity=$maxQuantity, isAddToCartEnabled=$isAddToCartEnabled)"
}
