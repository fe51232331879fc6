/*
 * Carries an increment's outcome, including whether the maximum quantity was reached and whether
 * add-to-cart stays enabled.
 */
package com.melrivo.darkstore.modules.recipeProducts.userInterface.presenter.model

data class IncrementProductQuantityResult(
    val result: Boolean,
    val quantity: Int,
    val index: Int,
    val isInCart: Boolean,
    val isFirstIncrement: Boolean,
    val isMaxQuantityReached: Boolean,
    val isAddToCartEnabled: Boolean
)
