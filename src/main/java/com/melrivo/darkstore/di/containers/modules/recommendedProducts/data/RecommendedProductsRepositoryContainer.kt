/*
 * Lazily creates and caches the recommended-products repository and its tracking repository, and
 * returns each behind its interface. The data repository combines a Retrofit
 * RecommendedProductsApi, a mapper and the product DAO. The tracking repository combines its own
 * mapper with the credentials repository from CredentialsPreferenceRepositoryContainer. The two
 * caches are independent, so either getter can be called first.
 */
package com.melrivo.darkstore.di.containers.modules.recommendedProducts.data

import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.darkstore.di.containers.DataBaseContainer
import com.melrivo.darkstore.di.containers.common.repositories.CredentialsPreferenceRepositoryContainer
import com.melrivo.darkstore.repositories.recommendedProductsRepository.RecommendedProductsRepository
import com.melrivo.darkstore.repositories.recommendedProductsRepository.RecommendedProductsRepositoryImpl
import com.melrivo.darkstore.repositories.recommendedProductsRepository.remoteDataSource.RecommendedProductsApi
import com.melrivo.darkstore.repositories.trackingRepository.recommendedProducts.RecommendedProductsTrackingRepository
import com.melrivo.darkstore.repositories.trackingRepository.recommendedProducts.RecommendedProductsTrackingRepositoryImpl
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter

object RecommendedProductsRepositoryContainer {
    private var recommendedProductsRepository: RecommendedProductsRepositoryImpl? = null
    /**
     * Each cache stays null until its own getter first runs, and nothing here clears it
     * afterwards.
     */
    private var trackingRepository: RecommendedProductsTrackingRepositoryImpl? = null

    fun getRecommendedProductsRepository(): RecommendedProductsRepository {
        // The product repository gets a fresh MelrivoDarkStoreAdapter and the product DAO from
        // DataBaseContainer, so that DAO must be obtainable on first call.
        if (recommendedProductsRepository == null) {
            recommendedProductsRepository =
                RecommendedProductsRepositoryImpl(
                    remoteDataSource = MelrivoExpressDarkStore.retrofit.create(
                        RecommendedProductsApi::class.java
                    ),
                    productsMapper = MelrivoDarkStoreAdapter(),
                    productDao = DataBaseContainer.getProductDao()
                )
        }
        // The null check above always fills the field before this line on the first call, so later
        // calls return the stored instance.
        return recommendedProductsRepository!!
    }

    fun getRecommendedProductsTrackingRepository(): RecommendedProductsTrackingRepository {
        if (trackingRepository == null) {
            // This repository gets its own MelrivoDarkStoreAdapter instance, separate from the one
            // given to the product repository.
            trackingRepository =
                RecommendedProductsTrackingRepositoryImpl(
                    adapter = MelrivoDarkStoreAdapter(),
                    credentialsRepository = CredentialsPreferenceRepositoryContainer.getCredentialsRepository()
                )
        }
        return trackingRepository!!
    }
}
