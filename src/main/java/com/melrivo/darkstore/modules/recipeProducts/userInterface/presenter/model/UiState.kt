/*
 * Closed set of states: initial, loading, three distinct error kinds, and success carrying the
 * recipe data plus a mutable all-products-in-cart flag.
 */
package com.melrivo.darkstore.modules.recipeProducts.userInterface.presenter.model

sealed interface UiState {
    object InitialState : UiState
    object LoadingState : UiState
    data class SuccessState(
        val data: RecipeDetailsPresenterModel,
        var areAllProductsInCart: Boolean
    ) : UiState

    object ServerErrorState : UiState
    object NetworkErrorState : UiState
    object EmptyDataErrorState : UiState
}
