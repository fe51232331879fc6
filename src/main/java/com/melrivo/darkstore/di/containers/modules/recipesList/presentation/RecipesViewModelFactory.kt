/*
 * Creates ViewModels by reflection, passing each new instance the same recipe-fetching and
 * recipe-type use cases that this factory was built with.
 */
package com.melrivo.darkstore.di.containers.modules.recipesList.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrivo.darkstore.modules.recipesList.businessLogic.usecase.checkRecipeTypeUseCase.CheckRecipeTypeUseCase
import com.melrivo.darkstore.modules.recipesList.businessLogic.usecase.fetchRecipes.FetchRecipesUseCase

class RecipesViewModelFactory(
    private val fetchRecipesUseCase: FetchRecipesUseCase,
    private val checkRecipeTypeUseCase: CheckRecipeTypeUseCase
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class needs a public constructor taking exactly these two types in this
        // order; without one, getConstructor throws NoSuchMethodException.
        return modelClass.getConstructor(
                FetchRecipesUseCase::class.java,
                CheckRecipeTypeUseCase::class.java
            )
            .newInstance(
                fetchRecipesUseCase,
                checkRecipeTypeUseCase
            )
    }
}
