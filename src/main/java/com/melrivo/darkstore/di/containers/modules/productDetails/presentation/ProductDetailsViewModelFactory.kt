/*
 * Creates ViewModels for the product-details screen by reflection, passing in the five use cases
 * this factory was built with.
 */
package com.melrivo.darkstore.di.containers.modules.productDetails.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrivo.darkstore.modules.productDetails.businessLogic.usecase.decrementQuantityUseCase.DecrementQuantityUseCase
import com.melrivo.darkstore.modules.productDetails.businessLogic.usecase.fetchProductDetailsUseCase.FetchProductDetailsUseCase
import com.melrivo.darkstore.modules.productDetails.businessLogic.usecase.incrementQuantityUseCase.IncrementQuantityUseCase
import com.melrivo.darkstore.modules.productDetails.businessLogic.usecase.observeQuantityUpdateUseCase.ObserveQuantityUpdateUseCase
import com.melrivo.darkstore.modules.productDetails.businessLogic.usecase.removeProductUseCase.RemoveProductUseCase

/**
 * Every ViewModel this factory creates receives these same use-case instances.
 */
class ProductDetailsViewModelFactory(
    val fetchProductDetailsUseCase: FetchProductDetailsUseCase,
    val incrementQuantityUseCase: IncrementQuantityUseCase,
    val decrementQuantityUseCase: DecrementQuantityUseCase,
    val observeQuantityUpdateUseCase: ObserveQuantityUpdateUseCase,
    val removeProductUseCase: RemoveProductUseCase
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requires a public constructor taking exactly FetchProductDetailsUseCase,
        // IncrementQuantityUseCase, DecrementQuantityUseCase, ObserveQuantityUpdateUseCase and
        // RemoveProductUseCase in that order. Reordering this list or the ViewModel's parameters
        // makes getConstructor throw NoSuchMethodException when the ViewModel is created, not at
        // compile time.
        return modelClass.getConstructor(
            FetchProductDetailsUseCase::class.java,
            IncrementQuantityUseCase::class.java,
            DecrementQuantityUseCase::class.java,
            ObserveQuantityUpdateUseCase::class.java,
            RemoveProductUseCase::class.java
        ).newInstance(
            fetchProductDetailsUseCase,
            incrementQuantityUseCase,
            decrementQuantityUseCase,
            observeQuantityUpdateUseCase,
            removeProductUseCase
        )
    }
}
