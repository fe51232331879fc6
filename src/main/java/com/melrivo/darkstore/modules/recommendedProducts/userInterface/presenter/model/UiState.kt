/*
 * Lists the screen states for recommended products: initial, loading, loaded, and three kinds of
 * error.
 */
package com.melrivo.darkstore.modules.recommendedProducts.userInterface.presenter.model

sealed interface UiState {
    object InitialState : UiState
    object LoadingState : UiState
    /**
     * This is the only state that carries products.
     */
    data class SuccessState(val data: List<ProductDetailsPresenterModel>) : UiState
    object NetworkErrorState : UiState
    object ServerErrorState : UiState
    object EmptyDataErrorState : UiState
}
