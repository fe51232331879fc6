/*
 * States of the promotions screen, from initial through loading to success or one of several error
 * kinds.
 */
package com.melrivo.darkstore.modules.promotionsList.userInterface.presenter.model

sealed interface UiState {

    object InitialState : UiState
    object  EmptyDataErrorState : UiState
    object LoadingState : UiState
    object ServerErrorState : UiState
    object NetworkErrorState : UiState

    /**
     * Unlike the object states, this one carries the product list to display.
     */
    data class SuccessState(val data: List<PromotionsProductPresentationModel>) : UiState
}
