/*
 * Creates cart-validation view models by passing six held use cases to a public constructor found
 * by reflection. A factory holds one instance of each use case, so every view model it creates
 * shares them. The target class must declare exactly these six parameter types in the listed
 * order.
 */
package com.melrivo.darkstore.di.containers.modules.cartValidation.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melrivo.darkstore.modules.cartValidation.businessLogic.useCase.decrementQuantityUseCase.DecrementQuantityUseCase
import com.melrivo.darkstore.modules.cartValidation.businessLogic.useCase.fetchCartValidationUseCase.FetchCartValidationUseCase
import com.melrivo.darkstore.modules.cartValidation.businessLogic.useCase.incrementQuantityUseCase.IncrementQuantityUseCase
import com.melrivo.darkstore.modules.cartValidation.businessLogic.useCase.removeProductUseCase.RemoveProductUseCase
import com.melrivo.darkstore.modules.cartValidation.businessLogic.useCase.saveSubCategoryUseCase.SaveSubCategoryUseCase
import com.melrivo.darkstore.modules.cartValidation.businessLogic.useCase.updateValidationCartUseCase.UpdateValidationCartUseCase

/**
 * These use case types come from the cartValidation packages. A view model whose constructor uses
 * same-named classes from another package, such as categoryProducts, would not match the lookup.
 */
class CartValidationViewModelFactory(
    private val decrementQuantityUseCase: DecrementQuantityUseCase,
    private val fetchCartValidationUseCase: FetchCartValidationUseCase,
    private val incrementQuantityUseCase: IncrementQuantityUseCase,
    private val removeProductUseCase: RemoveProductUseCase,
    private val saveSubCategoryUseCase: SaveSubCategoryUseCase,
    private val updateValidationCartUseCase: UpdateValidationCartUseCase,
) : ViewModelProvider.Factory {
    /**
     * The type list and the argument list are positional pairs and must stay in the same order. If
     * the view model reorders its parameters, getConstructor throws NoSuchMethodException. Any
     * exception thrown by the constructor itself comes back wrapped in InvocationTargetException.
     * The return type is inferred as T because getConstructor on Class<T> yields Constructor<T>.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        modelClass.getConstructor(
            DecrementQuantityUseCase::class.java,
            FetchCartValidationUseCase::class.java,
            IncrementQuantityUseCase::class.java,
            RemoveProductUseCase::class.java,
            SaveSubCategoryUseCase::class.java,
            UpdateValidationCartUseCase::class.java
        ).newInstance(
            decrementQuantityUseCase,
            fetchCartValidationUseCase,
            incrementQuantityUseCase,
            removeProductUseCase,
            saveSubCategoryUseCase,
            updateValidationCartUseCase
        )
}
