/*
 * Hands out one cached CredentialsPreferencesRepositoryImpl backed by
 * DataStoreContainer.dataStore, building it on the first call. The store must be set before then,
 * because the !! throws if it is null.
 */
package com.melrivo.darkstore.di.containers.common.repositories

import com.melrivo.darkstore.di.containers.DataStoreContainer
import com.melrivo.darkstore.repositories.preferencesRepository.CredentialsPreferencesRepository
import com.melrivo.darkstore.repositories.preferencesRepository.CredentialsPreferencesRepositoryImpl

internal object CredentialsPreferenceRepositoryContainer {
    private var credentialsRepository: CredentialsPreferencesRepositoryImpl? = null

    /**
     * Callers see only the CredentialsPreferencesRepository interface.
     */
    fun getCredentialsRepository(): CredentialsPreferencesRepository =
        credentialsRepository ?: CredentialsPreferencesRepositoryImpl(DataStoreContainer.dataStore!!).also {
            credentialsRepository = it
        }
}
