/*
 * Contract for the home repository: closing the store, requesting store opening, and a suspending
 * fetch of general store info wrapped in a Resource.
 */
package com.melrivo.darkstore.repositories.homeRepository

import com.melrivo.darkstore.interactor.models.StoreDetailsItemInterface
import com.melrivo.darkstore.utils.Resource

interface HomeRepositoryInterface {
    fun closeStore(shouldClose: Boolean)

    suspend fun fetchGeneralInfo(
        address: String?,
        storeId: String?,
        zoneId: String?,
        cityId: String?
    ): Resource<StoreDetailsItemInterface>

    fun onRequestDarkStoreOpening()
}
