/*
 * Creates ViewModels by reflection, handing the five frequently-purchased-products use cases to
 * the requested class's public constructor. The fetch use case arrives as the concrete
 * FetchProductsUseCase but is held and passed as FetchProductsUseCaseInterface, which matches the
 * parameter type the factory looks up. The other four are passed as their concrete types.
 */
package com.melrivo.darkstore.di.containers.modules.frequentlyPurchasedProducts.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.decrementQuantityUseCase.DecrementQuantityUseCase
import com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.fetchProductsUseCase.FetchProductsUseCase
import com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.fetchProductsUseCase.FetchProductsUseCaseInterface
import com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.incrementQuantityUseCase.IncrementQuantityUseCase
import com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.observeQuantityUpdateUseCase.ObserveQuantityUpdateUseCase
import com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.setProductUseCase.SetProductUseCase

internal class FrequentlyPurchasedProductsViewModelFactory(
    fetchProductsUseCase: FetchProductsUseCase,
    private val incrementQuantityUseCase: IncrementQuantityUseCase,
    private val decrementQuantityUseCase: DecrementQuantityUseCase,
    private val setProductUseCase: SetProductUseCase,
    private val observeQuantityUpdateUseCase: ObserveQuantityUpdateUseCase
) : ViewModelProvider.Factory {

    /**
     * Upcasting at construction lets the ViewModel depend on the interface while callers still
     * supply the concrete use case.
     */
    private val fetchProductsUseCase: FetchProductsUseCaseInterface = fetchProductsUseCase

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // getConstructor matches declared parameter types exactly and in order, so the target
        // needs a public constructor with these five types. A constructor that declares
        // FetchProductsUseCase instead of the interface does not match, and NoSuchMethodException
        // is thrown.
        return modelClass
            .getConstructor(
                FetchProductsUseCaseInterface::class.java,
                IncrementQuantityUseCase::class.java,
                DecrementQuantityUseCase::class.java,
                SetProductUseCase::class.java,
                ObserveQuantityUpdateUseCase::class.java
            )
            .newInstance(
                fetchProductsUseCase,
                incrementQuantityUseCase,
                decrementQuantityUseCase,
                setProductUseCase,
                observeQuantityUpdateUseCase
            )
    }

}
