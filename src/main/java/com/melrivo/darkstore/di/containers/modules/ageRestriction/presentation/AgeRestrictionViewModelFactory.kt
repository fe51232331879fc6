/*
 * Creates view models from a save use case and a get use case for the user's age restriction. It
 * finds a public two-argument constructor by reflection and calls it with both held instances.
 */
package com.melrivo.darkstore.di.containers.modules.ageRestriction.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melrivo.darkstore.modules.ageRestriction.businessLogic.usercases.getUserAgeRestrictionUseCase.GetUserAgeRestrictionUseCase
import com.melrivo.darkstore.modules.ageRestriction.businessLogic.usercases.saveUserAgeRestrictionUseCase.SaveUserAgeRestrictionUseCase

internal class AgeRestrictionViewModelFactory(
    private val saveUserAgeRestrictionUseCase: SaveUserAgeRestrictionUseCase,
    private val getUserAgeRestrictionUseCase: GetUserAgeRestrictionUseCase
) : ViewModelProvider.Factory {

    /**
     * The target class must declare a public constructor taking exactly
     * SaveUserAgeRestrictionUseCase and then GetUserAgeRestrictionUseCase. Any other signature or
     * order makes getConstructor throw NoSuchMethodException when the view model is first
     * requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(
            SaveUserAgeRestrictionUseCase::class.java,
            GetUserAgeRestrictionUseCase::class.java
        ).newInstance(
            saveUserAgeRestrictionUseCase,
            getUserAgeRestrictionUseCase
        )
}
