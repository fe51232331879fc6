/*
 * Carries a decrement's outcome: success flag, new quantity, list index, and cart and
 * local-storage state.
 */
package com.melrivo.darkstore.modules.recipeProducts.userInterface.presenter.model

data class DecrementProductQuantityResult(
    val result: Boolean,
    val quantity: Int,
    val index: Int,
    val isInCart: Boolean,
    val isFirstInsert: Boolean,
    val isExistsInLocal: Boolean
)
