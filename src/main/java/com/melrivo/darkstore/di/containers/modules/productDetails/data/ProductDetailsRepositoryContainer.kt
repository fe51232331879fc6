/*
 * Lazily builds and caches the product-details repository and its tracking repository, each
 * created on its first request and returned unchanged afterwards. The data repository combines a
 * Retrofit ProductDetailsApi service, a MelrivoDarkStoreAdapter and DataBaseContainer's product
 * DAO. The tracking repository takes its own adapter instance and the credentials repository from
 * CredentialsPreferenceRepositoryContainer. The two getters do not depend on each other and can be
 * called in any order.
 */
package com.melrivo.darkstore.di.containers.modules.productDetails.data

import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.darkstore.di.containers.DataBaseContainer
import com.melrivo.darkstore.di.containers.common.repositories.CredentialsPreferenceRepositoryContainer
import com.melrivo.darkstore.repositories.productDetailsRepository.ProductDetailsRepository
import com.melrivo.darkstore.repositories.productDetailsRepository.ProductDetailsRepositoryInterface
import com.melrivo.darkstore.repositories.productDetailsRepository.remoteDataSource.ProductDetailsApi
import com.melrivo.darkstore.repositories.trackingRepository.productDetails.ProductDetailsTrackingRepository
import com.melrivo.darkstore.repositories.trackingRepository.productDetails.ProductDetailsTrackingRepositoryImpl
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter

object ProductDetailsRepositoryContainer {

    /**
     * Stored as the concrete class but exposed to callers only through
     * ProductDetailsRepositoryInterface.
     */
    private var productDetailsRepository: ProductDetailsRepository? = null
    private var productDetailsTrackingRepository: ProductDetailsTrackingRepositoryImpl? = null

    fun getProductDetailsRepository(): ProductDetailsRepositoryInterface {
        if (productDetailsRepository == null) {
            productDetailsRepository = ProductDetailsRepository(
                MelrivoExpressDarkStore.retrofit.create(ProductDetailsApi::class.java),
                MelrivoDarkStoreAdapter(),
                DataBaseContainer.productDao
            )
        }
        return productDetailsRepository!!
    }

    fun getProductDetailsTrackingRepository(): ProductDetailsTrackingRepository {
        if (productDetailsTrackingRepository == null) {
            // The credentials repository is resolved once, at creation, and the cached tracking
            // repository keeps that reference for all later calls.
            productDetailsTrackingRepository = ProductDetailsTrackingRepositoryImpl(
                MelrivoDarkStoreAdapter(), CredentialsPreferenceRepositoryContainer.getCredentialsRepository()
            )
        }
        return productDetailsTrackingRepository!!
    }
}
