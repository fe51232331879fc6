package com.melrivo.darkstore.modules.searchProducts.businessLogic.usecases.incrementQuantityUseCase.model

/**
 * IncrementProductQuantityResultBusinessModel
 *
 *@property quantity new quantity
 *@property maxQuantity max quantity
 *@property result if increment quantity operation success or not
 *@property isAddToCartEnabled is add to cart enabled
 *
 */
data class IncrementProductQuantityResultBusinessModel(
    val result: Boolean,
    val index: Int,
    val quantity: Int,
    val maxQuantity: Int,
    val isAddToCartEnabled: Boolean
) {
    /**
     * Callers that omit isAddToCartEnabled get true, so only results that must block adding to
     * cart need the five-argument form.
     */
    constructor(result: Boolean, index: Int, quantity: Int, maxQuantity: Int) : this(
        result, index, quantity, maxQuantity, true
    )
}
