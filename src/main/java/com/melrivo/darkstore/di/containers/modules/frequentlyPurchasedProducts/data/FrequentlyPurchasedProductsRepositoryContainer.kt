/*
 * Lazily builds and caches one FrequentlyPurchasedProductsRepositoryImpl in a process-wide object.
 * It wires the repository to an API from the app's shared Retrofit, a new MelrivoDarkStoreAdapter
 * and the product DAO from DataBaseContainer.
 */
package com.melrivo.darkstore.di.containers.modules.frequentlyPurchasedProducts.data

import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.darkstore.di.containers.DataBaseContainer
import com.melrivo.darkstore.repositories.frequentlyPurchasedProductsRepository.FrequentlyPurchasedProductsRepository
import com.melrivo.darkstore.repositories.frequentlyPurchasedProductsRepository.FrequentlyPurchasedProductsRepositoryImpl
import com.melrivo.darkstore.repositories.frequentlyPurchasedProductsRepository.remoteDataSource.FrequentlyPurchasedProductApi
import com.melrivo.darkstore.repositories.trackingRepository.frequentlyPurchasedProducts.FrequentlyPurchasedProductsTrackingRepositoryImpl
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter

object FrequentlyPurchasedProductsRepositoryContainer {
    @JvmField
    var frequentlyPurchasedProductsRepository: FrequentlyPurchasedProductsRepositoryImpl? = null

    @JvmField
    var trackingRepository: FrequentlyPurchasedProductsTrackingRepositoryImpl? = null

    @JvmStatic
    fun getFrequentlyPurchasedProductsRepository(): FrequentlyPurchasedProductsRepository {
        // Returns the cached instance when it is set; otherwise it builds one, and apply stores it
        // so later calls get the same object.
        return frequentlyPurchasedProductsRepository ?: FrequentlyPurchasedProductsRepositoryImpl(
            MelrivoExpressDarkStore.retrofit.create(FrequentlyPurchasedProductApi::class.java),
            MelrivoDarkStoreAdapter(), DataBaseContainer.getProductDao()
        ).apply {
            frequentlyPurchasedProductsRepository = this
        }
    }
}
