/*
 * Lazily builds one similar-products repository and one similar-products tracking repository, then
 * keeps each for the life of this singleton object. Each getter returns the stored instance when
 * it exists. Otherwise it constructs one, stores it through `also` and returns it. The
 * dependencies are pulled from `MelrivoExpressDarkStore.retrofit`, `DataBaseContainer` and
 * `CredentialsPreferenceRepositoryContainer` on the first call, so those must be ready by then.
 */
package com.melrivo.darkstore.di.containers.modules.similarProducts.data

import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.darkstore.di.containers.DataBaseContainer
import com.melrivo.darkstore.di.containers.common.repositories.CredentialsPreferenceRepositoryContainer
import com.melrivo.darkstore.repositories.similarProductsRepository.SimilarProductsRepository
import com.melrivo.darkstore.repositories.similarProductsRepository.SimilarProductsRepositoryImpl
import com.melrivo.darkstore.repositories.similarProductsRepository.remoteDataSource.SimilarProductApi
import com.melrivo.darkstore.repositories.trackingRepository.similarProducts.SimilarProductsTrackingRepository
import com.melrivo.darkstore.repositories.trackingRepository.similarProducts.SimilarProductsTrackingRepositoryImpl
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter

object SimilarProductsRepositoryContainer {

    /**
     * Stays null until the first call to `getSimilarProductsRepository`. It is held as the
     * implementation type, while the getter hands out the interface.
     */
    private var similarProductsRepository: SimilarProductsRepositoryImpl? = null

    private var similarProductsTrackingRepository: SimilarProductsTrackingRepositoryImpl? = null

    /**
     * On a cache miss it builds the Retrofit API, a fresh adapter and the product DAO.
     */
    fun getSimilarProductsRepository(): SimilarProductsRepository =
        similarProductsRepository ?: SimilarProductsRepositoryImpl(
            MelrivoExpressDarkStore.retrofit.create(SimilarProductApi::class.java),
            MelrivoDarkStoreAdapter(),
            DataBaseContainer.getProductDao()
        ).also {
            // Storing the instance here means later calls skip the Retrofit `create` and the DAO
            // lookup entirely.
            similarProductsRepository = it
        }

    /**
     * This is cached separately from the products repository, so it gets its own
     * MelrivoDarkStoreAdapter instance.
     */
    fun getSimilarProductsTrackingRepository(): SimilarProductsTrackingRepository =
        similarProductsTrackingRepository ?: SimilarProductsTrackingRepositoryImpl(
            MelrivoDarkStoreAdapter(), CredentialsPreferenceRepositoryContainer.getCredentialsRepository()
        ).also {
            similarProductsTrackingRepository = it
        }
}
