/*
 * Retrofit interface for the account endpoints, created by NetworkModule_ProvideApiFactory. Each
 * call is a suspend POST with a JSON body, so it runs in a coroutine and throws on network failure
 * or a non-2xx reply.
 */
package com.melrivo.express_account.data.source.remote

import com.melrivo.express_account.data.source.remote.model.request.AppInfoRequest
import com.melrivo.express_account.data.source.remote.model.request.GetCountryInfoRequest
import com.melrivo.express_account.data.source.remote.model.request.SignUpRequest
import com.melrivo.express_account.data.source.remote.model.response.GetCountryInfoResponse
import com.melrivo.express_account.data.source.remote.model.response.GetDeletionAccountResponse
import com.melrivo.express_account.data.source.remote.model.response.SignUpResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal interface Api {
    @POST("users/country/info")
    suspend fun getCountryInfo(@Body request: GetCountryInfoRequest): GetCountryInfoResponse

    @POST("users/signup")
    suspend fun signUp(@Body request: SignUpRequest): SignUpResponse

    /** Replies with a status only. */
    @POST("users/app-info")
    suspend fun updateAppInfo(@Body request: AppInfoRequest): Map<String, Any?>

    /**
     * A plain map body; AccountRepo sends only user_id.
     */
    @POST("users/delete-account")
    suspend fun deleteAccount(@Body request: Map<String, String>): GetDeletionAccountResponse
}
