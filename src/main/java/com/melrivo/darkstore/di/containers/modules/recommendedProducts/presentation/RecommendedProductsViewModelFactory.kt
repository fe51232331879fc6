/*
 * Creates ViewModels by reflection from the five recommended-products use cases this factory
 * holds. Each create call builds a new ViewModel, but every ViewModel receives the same use-case
 * objects, so they share whatever state those objects keep.
 */
package com.melrivo.darkstore.di.containers.modules.recommendedProducts.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.decrementQuantityUseCase.DecrementQuantityUseCase
import com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.fetchProductsUseCase.FetchRecommendedProductsUseCase
import com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.incrementQuantityUseCase.IncrementQuantityUseCase
import com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.observeQuantityUpdateUseCase.ObserveQuantityUpdateUseCase
import com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.setProductUseCase.SetProductUseCase

class RecommendedProductsViewModelFactory(
    private val fetchProductsUseCase: FetchRecommendedProductsUseCase,
    private val incrementQuantityUseCase: IncrementQuantityUseCase,
    private val decrementQuantityUseCase: DecrementQuantityUseCase,
    private val setProductUseCase: SetProductUseCase,
    private val observeQuantityUpdateUseCase: ObserveQuantityUpdateUseCase
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The target ViewModel needs a public constructor with exactly these five parameter types
        // in this order, and the arguments below must follow that same order. If the class has no
        // such constructor, or the two lists are reordered out of step, the call fails at runtime.
        return modelClass.getConstructor(
            FetchRecommendedProductsUseCase::class.java,
            IncrementQuantityUseCase::class.java,
            DecrementQuantityUseCase::class.java,
            SetProductUseCase::class.java,
            ObserveQuantityUpdateUseCase::class.java
        ).newInstance(
            fetchProductsUseCase,
            incrementQuantityUseCase,
            decrementQuantityUseCase,
            setProductUseCase,
            observeQuantityUpdateUseCase
        )
    }
}
