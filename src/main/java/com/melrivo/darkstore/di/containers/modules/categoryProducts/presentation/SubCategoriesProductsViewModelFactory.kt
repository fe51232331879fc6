/*
 * Creates view models from eight held use cases by finding a public constructor with matching
 * parameter types via reflection and calling it. One factory instance shares the same use cases
 * with every view model it creates. Because ViewModelProvider caches view models per store and
 * key, create runs only when no cached instance exists for that request.
 */
package com.melrivo.darkstore.di.containers.modules.categoryProducts.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.calculateCategoryPositionUseCase.CalculateCategoryPositionUseCase
import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.decrementQuantityUseCase.DecrementQuantityUseCase
import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.fetchSubCategoriesUseCase.FetchSubCategoriesUseCase
import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.getSubCategoryPositionUseCase.GetSubCategoryPositionUseCase
import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.incrementQuantityUseCase.IncrementQuantityUseCase
import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.isRightTabSelectedUseCase.IsRightTabSelectedUseCase
import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.observeQuantityUpdateUseCase.ObserveQuantityUpdateUseCase
import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.setProductUseCase.SetProductUseCase

/**
 * The order of these properties does not matter, but create must list types and values in the
 * order the view model's constructor declares them. That order is increment, decrement, position
 * calculation, position lookup, product setter, sub-category fetch, quantity observer, tab check.
 */
class SubCategoriesProductsViewModelFactory(
    private val incrementUseCase: IncrementQuantityUseCase,
    private val decrementQuantityUseCase: DecrementQuantityUseCase,
    private val calculateCategoryPositionUseCase: CalculateCategoryPositionUseCase,
    private val getSubCategoryPositionUseCase: GetSubCategoryPositionUseCase,
    private val setProductUseCase: SetProductUseCase,
    private val fetchSubCategoriesUseCase: FetchSubCategoriesUseCase,
    private val observeQuantityUpdateUseCase: ObserveQuantityUpdateUseCase,
    private val isRightTabSelectedUseCase: IsRightTabSelectedUseCase
) : ViewModelProvider.Factory {

    /**
     * Each of the eight types must match exactly because the lookup compares classes, not names.
     * For example, a constructor using the cartValidation DecrementQuantityUseCase in the second
     * slot would not match, and getConstructor raises NoSuchMethodException. Adding a use case
     * means inserting it at the same index in both the type list and the value list.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) = modelClass.getConstructor(
        IncrementQuantityUseCase::class.java,
        DecrementQuantityUseCase::class.java,
        CalculateCategoryPositionUseCase::class.java,
        GetSubCategoryPositionUseCase::class.java,
        SetProductUseCase::class.java,
        FetchSubCategoriesUseCase::class.java,
        ObserveQuantityUpdateUseCase::class.java,
        IsRightTabSelectedUseCase::class.java
    ).newInstance(
        incrementUseCase,
        decrementQuantityUseCase,
        calculateCategoryPositionUseCase,
        getSubCategoryPositionUseCase,
        setProductUseCase,
        fetchSubCategoriesUseCase,
        observeQuantityUpdateUseCase,
        isRightTabSelectedUseCase
    )
}
