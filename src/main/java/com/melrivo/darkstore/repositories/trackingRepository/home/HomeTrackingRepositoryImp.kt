/*
 * Records a home screen visit by building a metadata map from the stored country, store id and
 * user id plus the current time, then passing it to the adapter under one fixed event name.
 */
package com.melrivo.darkstore.repositories.trackingRepository.home

import com.melrivo.darkstore.repositories.preferencesRepository.CredentialsPreferencesRepository
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapterInterface
import java.time.LocalDateTime

class HomeTrackingRepositoryImp constructor(
    adapter: MelrivoDarkStoreAdapter,
    private val credentialsRepository: CredentialsPreferencesRepository,
) : HomeTrackingRepository {

    /**
     * The concrete adapter is held as its interface type, so only interface members are called on
     * it.
     */
    private val adapter: MelrivoDarkStoreAdapterInterface = adapter

    override suspend fun trackHomeEvent() {
        // Date is the device's local time in ISO-8601 form, with no zone offset.
        val metadata = mapOf(
            "Country" to credentialsRepository.getCountryName(),
            "Darkstore ID" to credentialsRepository.getStoreId(),
            "User ID" to credentialsRepository.getUserId(),
            "Date" to LocalDateTime.now().toString()
        )
        adapter.apply {
            trackEvent(
                "GSE_SC_Homescreen",
                metadata,
            )
        }
    }

}
