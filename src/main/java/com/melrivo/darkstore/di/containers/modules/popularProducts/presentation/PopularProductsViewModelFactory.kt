/*
 * Creates ViewModels for the popular-products screen by reflection, handing each one the five use
 * cases this factory was built with.
 */
package com.melrivo.darkstore.di.containers.modules.popularProducts.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrivo.darkstore.modules.popularProducts.businessLogic.useCase.decrementQuantityUseCase.DecrementPopularProductsQuantityUseCase
import com.melrivo.darkstore.modules.popularProducts.businessLogic.useCase.fetchProductsUseCase.FetchPopularProductsUseCase
import com.melrivo.darkstore.modules.popularProducts.businessLogic.useCase.incrementQuantityUseCase.IncrementPopularProductsQuantityUseCase
import com.melrivo.darkstore.modules.popularProducts.businessLogic.useCase.observeQuantityUseCase.ObservePopularProductQuantityUpdateUseCase
import com.melrivo.darkstore.modules.popularProducts.businessLogic.useCase.setProductUseCase.SetPopularProductUseCase

/**
 * Every ViewModel created by one factory instance shares these same use-case objects.
 */
class PopularProductsViewModelFactory(
    val fetchPopularProductsUseCase: FetchPopularProductsUseCase,
    val incrementPopularProductsQuantityUseCase: IncrementPopularProductsQuantityUseCase,
    val decrementPopularProductsQuantityUseCase: DecrementPopularProductsQuantityUseCase,
    val setPopularProductUseCase: SetPopularProductUseCase,
    val observePopularProductQuantityUpdateUseCase: ObservePopularProductQuantityUpdateUseCase
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Looks up a public constructor whose parameters are exactly these five types in this
        // order, then calls it with the matching properties in the same order. A class without
        // such a constructor makes getConstructor throw NoSuchMethodException, and an exception
        // thrown inside the constructor comes out wrapped by newInstance. The requested class is
        // not otherwise checked, so any ViewModel with this signature can be built.
        return modelClass.getConstructor(
            FetchPopularProductsUseCase::class.java,
            IncrementPopularProductsQuantityUseCase::class.java,
            DecrementPopularProductsQuantityUseCase::class.java,
            SetPopularProductUseCase::class.java,
            ObservePopularProductQuantityUpdateUseCase::class.java
        ).newInstance(
            fetchPopularProductsUseCase,
            incrementPopularProductsQuantityUseCase,
            decrementPopularProductsQuantityUseCase,
            setPopularProductUseCase,
            observePopularProductQuantityUpdateUseCase
        )
    }
}
