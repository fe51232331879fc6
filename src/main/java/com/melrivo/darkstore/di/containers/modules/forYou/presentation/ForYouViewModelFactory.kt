/*
 * Builds ViewModels by reflection, passing its two use cases to the requested class's public
 * constructor that takes a FetchForYouCategoriesUseCase and a SetCategoryIndexUseCase, in that
 * order.
 */
package com.melrivo.darkstore.di.containers.modules.forYou.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrivo.darkstore.modules.forYou.businessLogic.useCases.fetchForYouCategoriesUseCase.FetchForYouCategoriesUseCase
import com.melrivo.darkstore.modules.forYou.businessLogic.useCases.setCategoryIndexUseCase.SetCategoryIndexUseCase

class ForYouViewModelFactory(
    private val fetchForYouCategoriesUseCase: FetchForYouCategoriesUseCase,
    private val setCategoryIndexUseCase: SetCategoryIndexUseCase
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // getConstructor throws NoSuchMethodException when no public constructor has exactly these
        // parameter types.
        return modelClass.getConstructor(
            FetchForYouCategoriesUseCase::class.java,
            SetCategoryIndexUseCase::class.java
        ).newInstance(fetchForYouCategoriesUseCase, setCategoryIndexUseCase)
    }
}
