package com.melrivo.darkstore.repositories.homeRepository.remoteDataSource

import com.melrivo.darkstore.repositories.homeRepository.model.GeneralInfoRepositoryDTO
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface HomeApi {
    /** The store's general info for the user's place (body: GeneralInfoRequest as JSON). */
    @POST("/mobile/users/v2/darkstores/{darkstore_id}/general-info")
    suspend fun fetchGeneralInfo(@Path(value = "darkstore_id") storeId: String?, @Body body: RequestBody): GeneralInfoRepositoryDTO
}
