/*
 * Defines the one-off events the recommended-products presenter emits after a quantity change, or
 * to turn the section off.
 */
package com.melrivo.darkstore.modules.recommendedProducts.userInterface.presenter.model

sealed interface  RecommendedProductsEvents {
    /**
     * Unlike the decrement result, this also reports whether the quantity limit was reached and
     * whether adding to cart is enabled.
     */
    data class IncrementProductQuantityResult(
        val result: Boolean,
        val index: Int,
        val quantity: Int,
        val isFirstInsert: Boolean,
        val isExistsInLocal: Boolean,
        val reachQuantityLimit: Boolean,
        val isAddToCartEnabled: Boolean,
    ) : RecommendedProductsEvents

    data class DecrementProductQuantityResult(
        val result: Boolean,
        val index: Int,
        val quantity: Int,
        val isFirstInsert: Boolean,
        val isExistsInLocal: Boolean,
    ) : RecommendedProductsEvents

    object DisableRecommendedProducts : RecommendedProductsEvents
}
