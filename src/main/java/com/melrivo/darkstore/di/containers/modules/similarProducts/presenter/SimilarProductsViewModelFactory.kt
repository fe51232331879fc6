/*
 * Builds the similar-products ViewModel by reflection from five use cases. It passes them to a
 * public constructor whose parameter types match the listed classes exactly and in order. These
 * use-case classes come from the similarProducts packages, not the searchProducts ones that share
 * their simple names. The ViewModel must therefore declare parameters of these exact types.
 */
package com.melrivo.darkstore.di.containers.modules.similarProducts.presenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrivo.darkstore.modules.similarProducts.businessLogic.usecase.decrementQuantityUseCase.DecrementQuantityUseCase
import com.melrivo.darkstore.modules.similarProducts.businessLogic.usecase.fetchProductDetailsUseCase.FetchSimilarProductsUseCase
import com.melrivo.darkstore.modules.similarProducts.businessLogic.usecase.incrementQuantityUseCase.IncrementQuantityUseCase
import com.melrivo.darkstore.modules.similarProducts.businessLogic.usecase.observeQuantityUpdateUseCase.ObserveQuantityUpdateUseCase
import com.melrivo.darkstore.modules.similarProducts.businessLogic.usecase.setProductUseCase.SetProductUseCase

class SimilarProductsViewModelFactory(
    val fetchSimilarProductsUseCase: FetchSimilarProductsUseCase,
    val setProductUseCase: SetProductUseCase,
    val observeQuantityUpdateUseCase: ObserveQuantityUpdateUseCase,
    val incrementQuantityUseCase: IncrementQuantityUseCase,
    val decrementQuantityUseCase: DecrementQuantityUseCase,

    ) : ViewModelProvider.Factory {
    /**
     * Type list and argument list must match position by position. A constructor with different
     * types or a different order makes `getConstructor` throw `NoSuchMethodException`.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(
            FetchSimilarProductsUseCase::class.java,
            SetProductUseCase::class.java,
            ObserveQuantityUpdateUseCase::class.java,
            IncrementQuantityUseCase::class.java,
            DecrementQuantityUseCase::class.java

        ).newInstance(
            fetchSimilarProductsUseCase,
            setProductUseCase,
            observeQuantityUpdateUseCase,
            incrementQuantityUseCase,
            decrementQuantityUseCase,
        )
}
