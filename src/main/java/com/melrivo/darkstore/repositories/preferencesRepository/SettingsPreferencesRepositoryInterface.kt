package com.melrivo.darkstore.repositories.preferencesRepository

import com.melrivo.darkstore.repositories.communModels.MelrivoExpressDarkStoreFeaturesFlagsConfig

/** The module's settings: which home sections show, and whether the welcome message was shown. */
interface SettingsPreferencesRepositoryInterface {
    suspend fun getFeaturesFlags(): MelrivoExpressDarkStoreFeaturesFlagsConfig
    suspend fun saveFeaturesFlags(featuresFlags: MelrivoExpressDarkStoreFeaturesFlagsConfig)
    suspend fun getIsWelcomeMessageShown(): Boolean
    suspend fun saveWelcomeMessageShown()
}
