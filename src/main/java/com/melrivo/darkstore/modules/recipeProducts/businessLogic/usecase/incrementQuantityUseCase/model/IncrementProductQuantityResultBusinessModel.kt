/*
 * The outcome of a quantity increment for the product at the given index, with its quantity and
 * limit.
 */
package com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.incrementQuantityUseCase.model

data class IncrementProductQuantityResultBusinessModel(
    val result: Boolean,
    val index: Int,
    val quantity: Int,
    val maxQuantity: Int,
    val isAddToCartEnabled: Boolean
) {
    /**
     * Leaves adding to cart enabled when the caller does not pass the flag.
     */
    constructor(
        result: Boolean,
        index: Int,
        quantity: Int,
        maxQuantity: Int
    ): this(result, index, quantity, maxQuantity, true)
}
