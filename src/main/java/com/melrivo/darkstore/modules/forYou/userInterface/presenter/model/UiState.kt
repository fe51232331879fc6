/*
 * Lists the screen states: single objects for loading, initial and error cases, plus a success
 * state carrying the category list and an already-displayed flag.
 */
package com.melrivo.darkstore.modules.forYou.userInterface.presenter.model

internal sealed interface UiState {

    object LoadingState : UiState

    object InitialState : UiState

    object ServerErrorState : UiState

    object NetworkErrorState : UiState

    object EmptyDataErrorState : UiState

    data class SuccessState(
        val data: List<ForYouCategoryDetailsPresentationModel>,
        val isListAlreadyDisplayed: Boolean,
    ) : UiState
}
