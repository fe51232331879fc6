/*
 * Lazily builds one RecipesRepositoryImpl on top of a Retrofit-generated CarouselListApi, caches
 * it, and returns that same instance as a RecipesRepository on every later call.
 */
package com.melrivo.darkstore.di.containers.modules.recipesList.data

import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.darkstore.repositories.recipesListRepository.RecipesRepository
import com.melrivo.darkstore.repositories.recipesListRepository.RecipesRepositoryImpl
import com.melrivo.darkstore.repositories.recipesListRepository.remoteDataSource.CarouselListApi

object RecipesRepositoryContainer {
    private var recipesRepository: RecipesRepositoryImpl? = null
    fun getRecipesRepository(): RecipesRepository {
        if (recipesRepository == null) {
            // Creation happens only on the first call, so MelrivoExpressDarkStore.retrofit must be
            // usable by then.
            recipesRepository =
                RecipesRepositoryImpl(
                    remoteDataSource = MelrivoExpressDarkStore.retrofit.create(
                        CarouselListApi::class.java
                    )
                )
        }
        return recipesRepository!!
    }
}
