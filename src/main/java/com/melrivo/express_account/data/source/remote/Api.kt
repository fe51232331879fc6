package com.melrivo.express_account.data.source.remote

import com.melrivo.express_account.data.source.remote.model.request.GetCountryInfoRequest
import com.melrivo.express_account.data.source.remote.model.response.GetCountryInfoResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface Api {
    @POST("users/country/info")
    suspend fun getCountryInfo(@Body request: GetCountryInfoRequest): GetCountryInfoResponse
}
