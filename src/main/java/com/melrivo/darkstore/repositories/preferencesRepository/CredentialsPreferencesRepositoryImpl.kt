package com.melrivo.darkstore.repositories.preferencesRepository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

/**
 * Kept in the module's preferences (DataStoreContainer). The store id, currency and user id are
 * the open store's, written by the module's entry screen (not in this tree) under the keys below;
 * the home repository writes the country. A value not written yet reads as "".
 */
class CredentialsPreferencesRepositoryImpl(private val dataStore: DataStore<Preferences>) : CredentialsPreferencesRepository {

    override suspend fun getStoreId(): String = read(STORE_ID)
    override suspend fun getCurrency(): String = read(CURRENCY)
    override suspend fun getCountryName(): String = read(COUNTRY_NAME)
    override suspend fun getUserId(): String = read(USER_ID)

    override suspend fun saveCountryName(countryName: String) {
        dataStore.edit { it[COUNTRY_NAME] = countryName }
    }

    override suspend fun saveCountryCode(countryCode: String) {
        dataStore.edit { it[COUNTRY_CODE] = countryCode }
    }

    private suspend fun read(key: Preferences.Key<String>): String = dataStore.data.first()[key].orEmpty()

    companion object {
        val STORE_ID = stringPreferencesKey("ds_store_id")
        val CURRENCY = stringPreferencesKey("ds_currency")
        val USER_ID = stringPreferencesKey("ds_user_id")
        val COUNTRY_NAME = stringPreferencesKey("ds_country_name")
        val COUNTRY_CODE = stringPreferencesKey("ds_country_code")
    }
}
