package com.melrivo.darkstore.di.containers.common.repositories

import com.melrivo.darkstore.di.containers.DataStoreContainer
import com.melrivo.darkstore.repositories.preferencesRepository.CredentialsPreferencesRepository
import com.melrivo.darkstore.repositories.preferencesRepository.CredentialsPreferencesRepositoryImpl

internal object CredentialsPreferenceRepositoryContainer {
    private var credentialsRepository: CredentialsPreferencesRepositoryImpl? = null

    val CredentialsRepository: CredentialsPreferencesRepository
        get() = credentialsRepository ?: CredentialsPreferencesRepositoryImpl(DataStoreContainer.dataStore!!).also {
            credentialsRepository = it
        }
}
