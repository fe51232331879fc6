/*
 * Builds the search-products ViewModel by reflection from eight use cases that the factory holds.
 * `create` looks up a public constructor on the requested class whose parameter types are exactly
 * the eight listed classes, in that order. It then calls that constructor with the stored fields
 * in the same order. The type list and the argument list must stay aligned position by position,
 * so adding, removing or reordering a dependency means editing both lists and the ViewModel
 * constructor together.
 */
package com.melrivo.darkstore.di.containers.modules.searchProducts.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrivo.darkstore.modules.searchProducts.businessLogic.usecases.decrementQuantityUseCase.DecrementQuantityUseCase
import com.melrivo.darkstore.modules.searchProducts.businessLogic.usecases.deleteSearchKeywordUseCase.DeleteSearchKeywordUseCase
import com.melrivo.darkstore.modules.searchProducts.businessLogic.usecases.fetchRecentSearchUseCase.FetchRecentSearchUseCase
import com.melrivo.darkstore.modules.searchProducts.businessLogic.usecases.fetchSearchProductsUseCase.FetchSearchProductsUseCase
import com.melrivo.darkstore.modules.searchProducts.businessLogic.usecases.incrementQuantityUseCase.IncrementQuantityUseCase
import com.melrivo.darkstore.modules.searchProducts.businessLogic.usecases.observeProductQuantityUseCase.ObserveProductQuantityUseCase
import com.melrivo.darkstore.modules.searchProducts.businessLogic.usecases.setProductUseCase.SetProductUseCase
import com.melrivo.darkstore.modules.searchProducts.businessLogic.usecases.trackingSearchInitUseCase.TrackSearchInitUseCase

/**
 * Whatever ViewModel class is requested gets the same treatment, so this factory only works for
 * classes that declare this exact eight-parameter constructor.
 */
class SearchProductViewModelFactory(
    val decrementQuantityUseCase: DecrementQuantityUseCase,
    val deleteSearchKeywordUseCase: DeleteSearchKeywordUseCase,
    val fetchRecentSearchUseCase: FetchRecentSearchUseCase,
    val fetchSearchProductsUseCase: FetchSearchProductsUseCase,
    val incrementQuantityUseCase: IncrementQuantityUseCase,
    val observeProductQuantityUseCase: ObserveProductQuantityUseCase,
    val setProductUseCase: SetProductUseCase,
    val trackSearchInitUseCase: TrackSearchInitUseCase,
) : ViewModelProvider.Factory {
    /**
     * `getConstructor` finds only public constructors and throws `NoSuchMethodException` when none
     * has these exact parameter types. An exception thrown inside the ViewModel constructor
     * reaches the caller wrapped in `InvocationTargetException`.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(
            DecrementQuantityUseCase::class.java,
            DeleteSearchKeywordUseCase::class.java,
            FetchRecentSearchUseCase::class.java,
            FetchSearchProductsUseCase::class.java,
            IncrementQuantityUseCase::class.java,
            ObserveProductQuantityUseCase::class.java,
            SetProductUseCase::class.java,
            TrackSearchInitUseCase::class.java
        ).newInstance(
            decrementQuantityUseCase,
            deleteSearchKeywordUseCase,
            fetchRecentSearchUseCase,
            fetchSearchProductsUseCase,
            incrementQuantityUseCase,
            observeProductQuantityUseCase,
            setProductUseCase,
            trackSearchInitUseCase
        )
}
