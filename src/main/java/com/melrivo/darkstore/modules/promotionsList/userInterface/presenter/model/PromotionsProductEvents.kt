/*
 * Events that report the outcome of changing a product's quantity, each carrying a success flag,
 * the item's index, the resulting quantity and the item's local-state flags.
 */
package com.melrivo.darkstore.modules.promotionsList.userInterface.presenter.model

/**
 * Because the interface is sealed, a `when` over these events can be exhaustive without an else
 * branch.
 */
sealed interface PromotionsProductEvents {
    /**
     * Carries the same fields as DecrementProductQuantityResult plus reachQuantityLimit.
     */
    data class IncrementProductQuantityResult(
        val result: Boolean,
        val index: Int,
        val quantity: Int,
        val isFirstInsert: Boolean,
        val isExistsInLocal: Boolean,
        val reachQuantityLimit: Boolean,
    ) : PromotionsProductEvents

    data class DecrementProductQuantityResult(
        val result: Boolean,
        val index: Int,
        val quantity: Int,
        val isFirstInsert: Boolean,
        val isExistsInLocal: Boolean,
    ) : PromotionsProductEvents
}
