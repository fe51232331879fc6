/*
 * Lazily builds one popular-products repository and hands it out for the rest of the process. The
 * repository is wired from a Retrofit service for PopularProductsApi, a MelrivoDarkStoreAdapter
 * and the shared product DAO from DataBaseContainer.
 */
package com.melrivo.darkstore.di.containers.modules.popularProducts.data

import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.darkstore.di.containers.DataBaseContainer
import com.melrivo.darkstore.repositories.popularProductsRepository.PopularProductsRepository
import com.melrivo.darkstore.repositories.popularProductsRepository.PopularProductsRepositoryImpl
import com.melrivo.darkstore.repositories.popularProductsRepository.remoteDataSource.PopularProductsApi
import com.melrivo.darkstore.repositories.trackingRepository.popularProducts.PopularProductsTrackingRepositoryImpl
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter

object PopularProductsRepositoryContainer {

    /**
     * Null until the first getPopularProductsRepository call; after that it holds the single
     * instance that every caller receives.
     */
    private var popularProductsRepository: PopularProductsRepositoryImpl? = null
    private var popularProductsTrackingRepository: PopularProductsTrackingRepositoryImpl? = null

    fun getPopularProductsRepository(): PopularProductsRepository {
        // Creation happens only on the first call, so MelrivoExpressDarkStore.retrofit and
        // DataBaseContainer.productDao are first read at that moment, not when the object loads.
        if (popularProductsRepository == null) {
            popularProductsRepository = PopularProductsRepositoryImpl(
                MelrivoExpressDarkStore.retrofit.create(PopularProductsApi::class.java),
                MelrivoDarkStoreAdapter(),
                DataBaseContainer.productDao
            )
        }
        return popularProductsRepository!!
    }
}
