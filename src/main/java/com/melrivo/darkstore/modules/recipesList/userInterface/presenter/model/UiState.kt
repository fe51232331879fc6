/*
 * States of the recipe list screen; the three error states match the use case's three failure
 * results, and only SuccessState carries data.
 */
package com.melrivo.darkstore.modules.recipesList.userInterface.presenter.model

sealed interface UiState {
    object LoadingState : UiState

    data class SuccessState(
        val data: List<RecipeDetailsPresenterModel>,
        val isDotIndicatorVisible: Boolean
    ) : UiState

    object NetworkErrorState : UiState

    object ServerErrorState : UiState

    object EmptyDataErrorState : UiState

    object InitialState : UiState
}
