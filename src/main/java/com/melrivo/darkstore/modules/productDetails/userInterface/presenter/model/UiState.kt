/*
 * States of the product details screen: initial, loading, one of three error kinds, or success
 * carrying the model to render.
 */
package com.melrivo.darkstore.modules.productDetails.userInterface.presenter.model

sealed interface UiState {
    object InitialState : UiState
    object LoadingState : UiState
    object NetworkErrorState : UiState
    object EmptyDataErrorState : UiState
    object ServerErrorState : UiState
    data class SuccessState(val data: ProductDetailsPresenterModel) : UiState
}
