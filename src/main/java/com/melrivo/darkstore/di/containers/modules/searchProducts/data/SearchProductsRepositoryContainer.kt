/*
 * Lazily builds and caches the search-products repository and its tracking repository, and returns
 * each behind its interface. The search repository combines a Retrofit SearchProductsApi, a fresh
 * MelrivoDarkStoreAdapter, the product DAO and the recent-searches DAO from DataBaseContainer. The
 * tracking repository combines another adapter with the credentials repository from
 * CredentialsPreferenceRepositoryContainer. Each getter fills its own cache on its first call and
 * returns the stored instance after that.
 */
package com.melrivo.darkstore.di.containers.modules.searchProducts.data

import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.darkstore.di.containers.DataBaseContainer
import com.melrivo.darkstore.di.containers.common.repositories.CredentialsPreferenceRepositoryContainer
import com.melrivo.darkstore.repositories.searchProductsRepository.SearchProductsRepository
import com.melrivo.darkstore.repositories.searchProductsRepository.SearchProductsRepositoryImpl
import com.melrivo.darkstore.repositories.searchProductsRepository.remoteDataSource.SearchProductsApi
import com.melrivo.darkstore.repositories.trackingRepository.searchProducts.SearchProductsTrackingRepository
import com.melrivo.darkstore.repositories.trackingRepository.searchProducts.SearchProductsTrackingRepositoryImpl
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter

object SearchProductsRepositoryContainer {
    private var searchProductsRepository: SearchProductsRepositoryImpl? = null
    private var searchProductsTrackingRepository: SearchProductsTrackingRepositoryImpl? = null

    fun getSearchProductsRepository(): SearchProductsRepository {
        if (searchProductsRepository == null) {
            searchProductsRepository =
                SearchProductsRepositoryImpl(
                    remoteDataSource = MelrivoExpressDarkStore.retrofit.create(
                        SearchProductsApi::class.java
                    ),
                    productsMapper = MelrivoDarkStoreAdapter(),
                    productDao = DataBaseContainer.getProductDao(),
                    recentSearchesDao = DataBaseContainer.recentSearchesDao ?: run {
                        // When DataBaseContainer has no recent-searches DAO yet, one is taken from
                        // appDatabase and stored back there, so later callers reuse it. This needs
                        // appDatabase to be set already, or the !! throws a NullPointerException.
                        DataBaseContainer.recentSearchesDao = DataBaseContainer.appDatabase!!.recentSearchesDao()
                        DataBaseContainer.recentSearchesDao!!
                    }
                )
        }
        return searchProductsRepository!!
    }

    fun getSearchProductsTrackingRepository(): SearchProductsTrackingRepository {
        // This repository is built independently of the search repository, so it can be requested
        // first.
        if (searchProductsTrackingRepository == null) {
            searchProductsTrackingRepository =
                SearchProductsTrackingRepositoryImpl(
                    adapter = MelrivoDarkStoreAdapter(),
                    credentialsRepository = CredentialsPreferenceRepositoryContainer.getCredentialsRepository()
                )
        }
        return searchProductsTrackingRepository!!
    }
}
