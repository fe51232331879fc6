/*
 * Holds two lazily created, cached repositories for the recipe details feature. One reads recipe
 * details through a Retrofit API, the adapter and the product DAO. The other handles tracking
 * using the adapter and stored credentials. Each getter builds its object on the first call,
 * returns the cached one afterwards, and exposes it only through an interface type.
 */
package com.melrivo.darkstore.di.containers.modules.recipeDetails.data

import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.darkstore.di.containers.DataBaseContainer
import com.melrivo.darkstore.di.containers.common.repositories.CredentialsPreferenceRepositoryContainer
import com.melrivo.darkstore.repositories.recipeDetailsRepository.RecipeDetailsRepository
import com.melrivo.darkstore.repositories.recipeDetailsRepository.RecipeDetailsRepositoryInterface
import com.melrivo.darkstore.repositories.recipeDetailsRepository.remoteDataSource.RecipeDetailsApi
import com.melrivo.darkstore.repositories.trackingRepository.recipeDetails.RecipeDetailsTrackingRepository
import com.melrivo.darkstore.repositories.trackingRepository.recipeDetails.RecipeDetailsTrackingRepositoryImpl
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter

object RecipeDetailsRepositoryContainer {
    private var recipeDetailsRepository:RecipeDetailsRepository?=null

    private var recipeDetailsTrackingRepository:RecipeDetailsTrackingRepositoryImpl?=null

    fun getRecipeDetailsRepository(): RecipeDetailsRepositoryInterface{
        return recipeDetailsRepository?: RecipeDetailsRepository(
            MelrivoExpressDarkStore.retrofit.create(RecipeDetailsApi::class.java),
            MelrivoDarkStoreAdapter(),
            DataBaseContainer.getProductDao()
        ).also {
            recipeDetailsRepository = it
        }
    }

    /**
     * Calls into the credentials repository container, so that container must be usable by the
     * time this first runs. Later calls reuse the cached tracker without touching credentials
     * again.
     */
    fun getRecipeDetailsTrackingRepository(): RecipeDetailsTrackingRepository{
        return recipeDetailsTrackingRepository?: RecipeDetailsTrackingRepositoryImpl(
            MelrivoDarkStoreAdapter(),
            CredentialsPreferenceRepositoryContainer.getCredentialsRepository()
        ).also {
            recipeDetailsTrackingRepository = it
        }
    }

}
