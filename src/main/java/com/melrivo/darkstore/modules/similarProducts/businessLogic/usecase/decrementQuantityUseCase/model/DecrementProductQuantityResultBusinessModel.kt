/*
 * Carries a decrement's outcome: a success flag, a list index and a quantity.
 */
package com.melrivo.darkstore.modules.similarProducts.businessLogic.usecase.decrementQuantityUseCase.model

data class DecrementProductQuantityResultBusinessModel(
    val result: Boolean,
    val index: Int,
    val quantity: Int,
)
