/*
 * Defines a closed set of screen events. They cover expanding and collapsing the description,
 * success and failure of single-product quantity changes, bulk add and remove results, a
 * max-quantity case and age-restriction checks. Because the interface is sealed, a when over it
 * can be exhaustive.
 */
package com.melrivo.darkstore.modules.recipeProducts.userInterface.presenter.model

sealed interface ScreenEvents {
    object ExpandDescription : ScreenEvents
    object CollapseDescription : ScreenEvents
    data class SuccessIncrement(val result: IncrementProductQuantityResult) : ScreenEvents
    data class FailedIncrement(val result: IncrementProductQuantityResult) : ScreenEvents
    data class SuccessDecrement(val result: DecrementProductQuantityResult) : ScreenEvents
    data class FailedDecrement(val result: DecrementProductQuantityResult) : ScreenEvents
    /**
     * Bulk events carry a list of per-product results instead of a single result.
     */
    data class RemoveAllProducts(val result: List<DecrementProductQuantityResult>) : ScreenEvents
    data class AddAllProducts(val result: List<IncrementProductQuantityResult>) : ScreenEvents
    data class MaxQuantity(val result: IncrementProductQuantityResult) : ScreenEvents
    object AgeRestrictionExist : ScreenEvents
    object NoAgeRestriction : ScreenEvents
}
