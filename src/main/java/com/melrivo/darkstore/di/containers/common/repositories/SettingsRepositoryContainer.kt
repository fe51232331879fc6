/*
 * Creates one SettingsPreferencesRepository over DataStoreContainer.dataStore on the first read of
 * SettingsRepository, caches it, and exposes it as SettingsPreferencesRepositoryInterface. The
 * data store must be non-null by then, or the !! throws.
 */
package com.melrivo.darkstore.di.containers.common.repositories

import com.melrivo.darkstore.di.containers.DataStoreContainer
import com.melrivo.darkstore.repositories.preferencesRepository.SettingsPreferencesRepository
import com.melrivo.darkstore.repositories.preferencesRepository.SettingsPreferencesRepositoryInterface

internal object SettingsRepositoryContainer {
   private var settingsRepository: SettingsPreferencesRepository? = null

    val SettingsRepository: SettingsPreferencesRepositoryInterface get() = settingsRepository ?: SettingsPreferencesRepository(DataStoreContainer.dataStore!!).also { settingsRepository = it }
}
