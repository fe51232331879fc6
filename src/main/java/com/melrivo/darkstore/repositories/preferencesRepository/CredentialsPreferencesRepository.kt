package com.melrivo.darkstore.repositories.preferencesRepository

/** Who and where the open dark store serves: its id and currency, the user, the country. */
interface CredentialsPreferencesRepository {
    suspend fun getStoreId(): String
    suspend fun getCurrency(): String
    suspend fun getCountryName(): String
    suspend fun getUserId(): String
    suspend fun saveCountryName(countryName: String)
    suspend fun saveCountryCode(countryCode: String)
}
