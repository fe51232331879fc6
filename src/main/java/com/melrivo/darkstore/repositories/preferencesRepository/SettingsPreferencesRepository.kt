/*
 * Stores two feature flags and a one-time welcome-message marker in a Preferences DataStore.
 * getFeaturesFlags starts from a default config and overwrites only the fields whose keys are
 * stored. saveFeaturesFlags writes both flags in one edit. The welcome marker reads false until
 * saveWelcomeMessageShown sets it.
 */
package com.melrivo.darkstore.repositories.preferencesRepository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.melrivo.darkstore.repositories.communModels.MelrivoExpressDarkStoreFeaturesFlagsConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SettingsPreferencesRepository(private val dataStore: DataStore<Preferences>) :
    SettingsPreferencesRepositoryInterface {

    private val IS_WELCOME_MESSAGE_SHOWN = booleanPreferencesKey(name = "ds_welcome_message_shown")

    private val IS_POPULAR_PRODUCTS_ENABLED = booleanPreferencesKey("is_popular_products_enabled")
    private val IS_RECOMMENDED_PRODUCTS_ENABLED = booleanPreferencesKey("is_recommended_products_enabled")

    override suspend fun getFeaturesFlags(): MelrivoExpressDarkStoreFeaturesFlagsConfig {

        // Defaults come from the constructor, so on a fresh store with no saved keys this same
        // default object is returned unchanged.
        val featuresFlags = MelrivoExpressDarkStoreFeaturesFlagsConfig()

        // Reads the stored flags once, overriding defaults only for keys that are present
        dataStore.data.map { preferences ->
            preferences[IS_POPULAR_PRODUCTS_ENABLED]?.let {
                featuresFlags.isPopularProductsEnabled = it
            }

            preferences[IS_RECOMMENDED_PRODUCTS_ENABLED]?.let {
                featuresFlags.isRecommendedProductsEnable = it
            }
        }.first()

        // The flags are set inside the map lambda, which runs only because first() collects one
        // emission; without first() the defaults would come back.
        return featuresFlags
    }

    override suspend fun saveFeaturesFlags(featuresFlags: MelrivoExpressDarkStoreFeaturesFlagsConfig) {
        dataStore.edit {
            // Both keys are written in a single atomic edit, so a reader never sees one flag
            // updated without the other.
            it[IS_POPULAR_PRODUCTS_ENABLED] = featuresFlags.isPopularProductsEnabled
            it[IS_RECOMMENDED_PRODUCTS_ENABLED] = featuresFlags.isRecommendedProductsEnable
        }
    }

    /**
     * A missing key reads as false, and first() returns the current value once rather than
     * observing later changes.
     */
    override suspend fun getIsWelcomeMessageShown(): Boolean =
        dataStore.data.map { preferences ->
            preferences[IS_WELCOME_MESSAGE_SHOWN] ?: false
        }.first()


    override suspend fun saveWelcomeMessageShown() {
        dataStore.edit {
            // The marker is only ever set to true here; no method in this class clears it.
            it[IS_WELCOME_MESSAGE_SHOWN] = true
        }
    }
}
