package com.melrivo.darkstore.di.containers.common.repositories

import com.melrivo.darkstore.repositories.saveSharedStoreDetailsRepository.SaveSharedStoreDetailsRepositoryImpl
import com.melrivo.darkstore.repositories.saveSharedStoreDetailsRepository.SaveSharedStoreDetailsRepositoryInterface

/** The one holder of the open store's details, shared by the home and the product lists. */
object SaveSharedStoreDetailsRepositoryContainer {
    private var saveSharedStoreDetailsRepository: SaveSharedStoreDetailsRepositoryImpl? = null

    @JvmStatic
    fun getSaveSharedStoreDetailsRepository(): SaveSharedStoreDetailsRepositoryInterface =
        saveSharedStoreDetailsRepository ?: SaveSharedStoreDetailsRepositoryImpl().also { saveSharedStoreDetailsRepository = it }
}
