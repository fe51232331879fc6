/*
 * Supplies the recipe details view model with ten use cases. They cover fetching details, tracking
 * views, observing and changing quantities, adding or removing all products, setting the product,
 * and checking cart contents and age restrictions. ViewModelProvider passes the target class to
 * create. The factory then finds, by reflection, a constructor taking exactly these ten types in
 * this order and calls it with the instances stored at construction. A view model class whose
 * constructor differs in types, count or order makes getConstructor throw NoSuchMethodException.
 */
package com.melrivo.darkstore.di.containers.modules.recipeDetails.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.checkAreProductsInCartUseCase.CheckAreProductsInCartUseCase
import com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.checkProductsAgeRestrictionUseCase.CheckProductsAgeRestrictionUseCase
import com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.decrementQuantityUseCase.DecrementQuantityUseCase
import com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.decrementQuantityUseCase.RemoveAllUseCase
import com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.fetchDetailsUseCase.FetchDetailsUseCase
import com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.incrementQuantityUseCase.AddAllUseCase
import com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.incrementQuantityUseCase.IncrementQuantityUseCase
import com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.observeQuantityUpdateUseCase.ObserveQuantityUpdateUseCase
import com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.setProductUseCase.SetProductUseCase
import com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.trackRecipeDetailsViews.TrackRecipeDetailsUseCase

/**
 * Every view model this factory creates receives the same use case instances, so any state they
 * keep is shared between those view models.
 */
class RecipeDetailsViewModelFactory(
    private val fetchDetailsUseCase: FetchDetailsUseCase,
    private val trackRecipeDetailsViewsUseCase: TrackRecipeDetailsUseCase,
    private val observeQuantityUseCase: ObserveQuantityUpdateUseCase,
    private val incrementQuantityUseCase: IncrementQuantityUseCase,
    private val decrementQuantityUseCase: DecrementQuantityUseCase,
    private val addAllUseCase: AddAllUseCase,
    private val removeAllUseCase: RemoveAllUseCase,
    private val setProductUseCase: SetProductUseCase,
    private val checkAreProductsInCartUseCase: CheckAreProductsInCartUseCase,
    private val checkProductsAgeRestrictionUseCase: CheckProductsAgeRestrictionUseCase
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Parameter types and newInstance arguments are matched by position, so reordering one
        // list without the other breaks construction. It then fails with NoSuchMethodException
        // from getConstructor or IllegalArgumentException from newInstance.
        return modelClass.getConstructor(
            FetchDetailsUseCase::class.java,
            TrackRecipeDetailsUseCase::class.java,
            ObserveQuantityUpdateUseCase::class.java,
            IncrementQuantityUseCase::class.java,
            DecrementQuantityUseCase::class.java,
            AddAllUseCase::class.java,
            RemoveAllUseCase::class.java,
            SetProductUseCase::class.java,
            CheckAreProductsInCartUseCase::class.java,
            CheckProductsAgeRestrictionUseCase::class.java
        ).newInstance(
            fetchDetailsUseCase,
            trackRecipeDetailsViewsUseCase,
            observeQuantityUseCase,
            incrementQuantityUseCase,
            decrementQuantityUseCase,
            addAllUseCase,
            removeAllUseCase,
            setProductUseCase,
            checkAreProductsInCartUseCase,
            checkProductsAgeRestrictionUseCase
        )
    }
}
