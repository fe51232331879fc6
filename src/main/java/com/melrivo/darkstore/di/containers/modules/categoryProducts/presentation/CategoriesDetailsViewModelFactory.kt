/*
 * Creates view models from five held use cases by locating a public constructor with matching
 * parameter types through reflection and invoking it. Every view model this factory creates
 * receives the same use case instances. The target class must declare exactly these five types in
 * the listed order.
 */
package com.melrivo.darkstore.di.containers.modules.categoryProducts.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.getCategoriesUseCase.GetCategoriesUseCase
import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.getSelectedSubCategoryIndexUseCase.GetSelectedCategoryIndexUseCase
import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.setCategoryIndexUseCase.SetCategoryIndexUseCase
import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.setCurrentTabIndexUseCase.SetCurrentTabIndexUseCase
import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.trackCategoryInitUseCase.TrackCategoryInitUseCase

/**
 * The field setCategoryIndex holds a SetCategoryIndexUseCase and is passed first. The imports bind
 * the categoryProducts versions of these use cases, not the same-named classes from the categories
 * module.
 */
class CategoriesDetailsViewModelFactory(
    private val setCategoryIndex: SetCategoryIndexUseCase,
    private val getSelectedCategoryIndexUseCase: GetSelectedCategoryIndexUseCase,
    private val getCategoriesUseCase: GetCategoriesUseCase,
    private val trackCategoryInitUseCase: TrackCategoryInitUseCase,
    private val setCurrentTabIndexUseCase: SetCurrentTabIndexUseCase,
) : ViewModelProvider.Factory {

    /**
     * A view model with an extra or missing parameter fails here with NoSuchMethodException. An
     * exception raised inside its constructor arrives wrapped in InvocationTargetException rather
     * than as the original type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        modelClass.getConstructor(
            SetCategoryIndexUseCase::class.java,
            GetSelectedCategoryIndexUseCase::class.java,
            GetCategoriesUseCase::class.java,
            TrackCategoryInitUseCase::class.java,
            SetCurrentTabIndexUseCase::class.java
        ).newInstance(
            setCategoryIndex,
            getSelectedCategoryIndexUseCase,
            getCategoriesUseCase,
            trackCategoryInitUseCase,
            setCurrentTabIndexUseCase
        )
}
