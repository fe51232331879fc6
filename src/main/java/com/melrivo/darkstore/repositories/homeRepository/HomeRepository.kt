/*
 * Home-screen repository that forwards store close and opening requests to the adapter and fetches
 * general store info. fetchGeneralInfo serializes address, zone and city into a JSON body and
 * calls the API with the store id. It then stores parts of the reply through three repositories
 * and returns the converted item wrapped in Resource.Success. Any exception along the way,
 * including one thrown by a save step, goes to NetworkHelper.handleThrowable, which produces the
 * returned result.
 */
package com.melrivo.darkstore.repositories.homeRepository

import com.google.gson.Gson
import com.melrivo.darkstore.interactor.models.StoreDetailsItemInterface
import com.melrivo.darkstore.repositories.NetworkHelper
import com.melrivo.darkstore.repositories.homeRepository.model.GeneralInfoRequest
import com.melrivo.darkstore.repositories.homeRepository.model.convertToGeneralInfoItem
import com.melrivo.darkstore.repositories.homeRepository.remoteDataSource.HomeApi
import com.melrivo.darkstore.repositories.preferencesRepository.CredentialsPreferencesRepository
import com.melrivo.darkstore.repositories.saveSharedPromoDetailsRepository.SavedSharedPromoInfoRepository
import com.melrivo.darkstore.repositories.saveSharedStoreDetailsRepository.SaveSharedStoreDetailsRepositoryInterface
import com.melrivo.darkstore.utils.Resource
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapterInterface

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class HomeRepository(
    val homeApi: HomeApi,
    val saveSharedPromoInfoRepository: SavedSharedPromoInfoRepository,
    adapter: MelrivoDarkStoreAdapter,
    val credentialsPreferencesRepository: CredentialsPreferencesRepository,
    val saveSharedStoreDetailsRepository: SaveSharedStoreDetailsRepositoryInterface,
) : HomeRepositoryInterface {

    /**
     * The concrete adapter from the constructor is exposed only through its interface type.
     */
    val adapter: MelrivoDarkStoreAdapterInterface = adapter

    override fun closeStore(shouldClose: Boolean) = adapter.closeStore(shouldClose)

    override suspend fun fetchGeneralInfo(
        address: String?,
        storeId: String?,
        zoneId: String?,
        cityId: String?
    ): Resource<StoreDetailsItemInterface> {
        return try {
            // The body is sent as application/json, and Gson's default settings leave null
            // arguments out.
            val requestBody = Gson().toJson(
                GeneralInfoRequest(address, zoneId, cityId)
            ).toString().toRequestBody("application/json".toMediaTypeOrNull())
            val generalInfoItem = homeApi.fetchGeneralInfo(storeId, requestBody)
            // The saves run in order before the return. If one throws, earlier saves stay written
            // and the call returns the error result instead of Success.
            saveSharedPromoInfoRepository.saveStoreDetails(generalInfoItem)
            credentialsPreferencesRepository.saveCountryName(generalInfoItem.country.name)
            credentialsPreferencesRepository.saveCountryCode(generalInfoItem.country.code)
            saveSharedStoreDetailsRepository.saveStoreDetails(generalInfoItem.convertToGeneralInfoItem())
            Resource.Success(generalInfoItem.convertToGeneralInfoItem())
        }catch (e:Exception){
            NetworkHelper.handleThrowable(e = e)
        }
    }

    override fun onRequestDarkStoreOpening() = adapter.onRequestDarkStoreOpening()
}
