/*
 * Result of a quantity increment: a success flag plus the quantity and its maximum.
 */
package com.melrivo.darkstore.modules.productDetails.businessLogic.usecase.incrementQuantityUseCase.model

data class IncrementProductQuantityResultBusinessModel(
    val result: Boolean,
    val quantity: Int,
    val maxQuantity: Int,
)
