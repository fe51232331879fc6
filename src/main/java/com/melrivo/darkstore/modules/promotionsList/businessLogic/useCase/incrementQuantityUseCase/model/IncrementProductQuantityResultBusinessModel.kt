/*
 * Immutable result of a product quantity increment, holding a success flag, the item's index, the
 * quantity reached and its upper bound maxQuantity.
 */
package com.melrivo.darkstore.modules.promotionsList.businessLogic.useCase.incrementQuantityUseCase.model

data class IncrementProductQuantityResultBusinessModel(
    val result: Boolean,
    val index: Int,
    val quantity: Int,
    val maxQuantity: Int,
)
