/*
 * Builds view models from a category fetch use case and a category index setter, passing both to a
 * public constructor found by reflection.
 */
package com.melrivo.darkstore.di.containers.modules.categories.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melrivo.darkstore.modules.categories.businessLogic.useCase.fetchCategoriesUseCase.FetchCategoriesUseCase
import com.melrivo.darkstore.modules.categories.businessLogic.useCase.setCategoryIndexUseCase.SetCategoryIndexUseCase

class CategoriesViewModelFactory(
    private val fetchCategoriesUseCase: FetchCategoriesUseCase,
    private val setCategoryIndexUseCase: SetCategoryIndexUseCase,
) : ViewModelProvider.Factory {

    /**
     * SetCategoryIndexUseCase here is the categories module's class, not the same-named
     * categoryProducts one, so the target constructor must declare that exact type second.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(
            FetchCategoriesUseCase::class.java,
            SetCategoryIndexUseCase::class.java
        ).newInstance(
            fetchCategoriesUseCase,
            setCategoryIndexUseCase
        )
    }
}
