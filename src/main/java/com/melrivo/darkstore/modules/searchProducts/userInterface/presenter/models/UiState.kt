/*
 * Lists what the search screen can show: fixed objects for idle, loading, empty and error phases,
 * plus data states for product results with an end-of-pages flag and for recent keywords.
 */
package com.melrivo.darkstore.modules.searchProducts.userInterface.presenter.models

sealed interface UiState {
    object InitState : UiState
    object RecentSearchesEmpty : UiState
    object InitialLoading : UiState
    object NextPageLoadingState : UiState
    object EmptyDataErrorState : UiState
    object NetworkErrorState : UiState
    object ServerErrorState : UiState

    data class SuccessSearchState(
        val data: SearchProductsPresenterModel,
        val noMoreProducts: Boolean
    ) : UiState

    data class SuccessRecentSearchState(val data: List<RecentSearchKeywordPresenterModel>) : UiState

}
