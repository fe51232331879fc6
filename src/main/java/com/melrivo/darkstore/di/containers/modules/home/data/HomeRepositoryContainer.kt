/*
 * Lazily builds and caches one HomeRepository in a process-wide object. On the first call it
 * gathers the dependencies: a HomeApi from the app's shared Retrofit, and the promo-info
 * repository cached in SaveSharedPromoDetailsRepositoryContainer, creating and storing one if
 * absent. It also makes a new adapter and takes the credentials and store-details repositories
 * from their own containers' getters.
 */
package com.melrivo.darkstore.di.containers.modules.home.data

import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.darkstore.di.containers.common.repositories.CredentialsPreferenceRepositoryContainer
import com.melrivo.darkstore.di.containers.common.repositories.SaveSharedPromoDetailsRepositoryContainer
import com.melrivo.darkstore.di.containers.common.repositories.SaveSharedStoreDetailsRepositoryContainer
import com.melrivo.darkstore.repositories.homeRepository.HomeRepository
import com.melrivo.darkstore.repositories.homeRepository.HomeRepositoryInterface
import com.melrivo.darkstore.repositories.homeRepository.remoteDataSource.HomeApi
import com.melrivo.darkstore.repositories.preferencesRepository.CredentialsPreferencesRepository
import com.melrivo.darkstore.repositories.saveSharedPromoDetailsRepository.SavedSharedPromoInfoRepositoryImpl
import com.melrivo.darkstore.repositories.saveSharedStoreDetailsRepository.SaveSharedStoreDetailsRepositoryInterface
import com.melrivo.darkstore.repositories.trackingRepository.home.HomeTrackingRepositoryImp
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter

object HomeRepositoryContainer {

    /**
     * Public static field for Java callers. Once it is set, getHomeRepository returns it
     * unchanged, and resetting it to null forces a rebuild on the next call.
     */
    @JvmField
    var homeRepository: HomeRepository? = null

    @JvmField
    var homeTrackingRepository: HomeTrackingRepositoryImp? = null

    @JvmStatic
    fun getHomeRepository(): HomeRepositoryInterface {
        return homeRepository ?: run {
            val homeApi = MelrivoExpressDarkStore.retrofit.create(HomeApi::class.java)
            // Reuses the shared promo repository when one is already stored. Otherwise it
            // publishes the new instance back into that container so later users share the same
            // object.
            val saveSharedPromoDetailsRepository =
                SaveSharedPromoDetailsRepositoryContainer.saveSharedPromoDetailsRepository
                    ?: SavedSharedPromoInfoRepositoryImpl().also {
                        SaveSharedPromoDetailsRepositoryContainer.saveSharedPromoDetailsRepository = it
                    }
            val adapter = MelrivoDarkStoreAdapter()
            val credentialsPreferencesRepository: CredentialsPreferencesRepository =
                CredentialsPreferenceRepositoryContainer.getCredentialsRepository()
            val saveSharedStoreDetailsRepository: SaveSharedStoreDetailsRepositoryInterface =
                SaveSharedStoreDetailsRepositoryContainer.getSaveSharedStoreDetailsRepository()
            HomeRepository(
                homeApi = homeApi,
                saveSharedPromoInfoRepository = saveSharedPromoDetailsRepository,
                adapter = adapter,
                credentialsPreferencesRepository = credentialsPreferencesRepository,
                saveSharedStoreDetailsRepository = saveSharedStoreDetailsRepository
            ).also {
                // Caching here is what makes later calls skip the run block and return this same
                // instance.
                homeRepository = it
            }
        }
    }
}
