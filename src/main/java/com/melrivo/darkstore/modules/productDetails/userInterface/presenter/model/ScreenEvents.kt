/*
 * One-off events for the product details screen: refreshing the model, collapsing or expanding the
 * description, and the outcome of changing a quantity, with the new quantity as text.
 */
package com.melrivo.darkstore.modules.productDetails.userInterface.presenter.model

sealed interface ScreenEvents {

    data class SuccessUpdate(val data: ProductDetailsPresenterModel) : ScreenEvents
    object CollapseDescription : ScreenEvents
    object ExpandDescription : ScreenEvents
    data class IncrementProductQuantityResult(
        val quantity: String,
        val result: Boolean,
        val isInCart: Boolean,
        val isFirstIncrement: Boolean,
        val isMaxQuantityReached: Boolean
    ) : ScreenEvents

    data class DecrementProductQuantityResult(
        val result: Boolean,
        val quantity: String,
        val isInCart: Boolean,
    ) : ScreenEvents
}
