package com.melrivo.auth

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/** The auth module's server calls, each at the full URL the app gave the module. */
interface AuthApi {
    @GET
    suspend fun otpCountries(@Url url: String): AuthReply

    @FormUrlEncoded
    @POST
    suspend fun requestPin(
        @Url url: String,
        @Field("country_code") countryCode: String,
        @Field("phone_number") phoneNumber: String,
        @Field("device_id") deviceId: String,
        @Field("app_name") appName: String,
    ): AuthReply

    @FormUrlEncoded
    @POST
    suspend fun checkPin(
        @Url url: String,
        @Field("country_code") countryCode: String,
        @Field("phone_number") phoneNumber: String,
        @Field("code") code: String,
        @Field("device_id") deviceId: String,
    ): AuthReply
}

/** status "1" done, else refused with the reason in errors; token once a code is right; countries (ISO codes) with PIN codes. */
data class AuthReply(
    val status: String? = null,
    val errors: String? = null,
    val token: String? = null,
    val countries: List<String>? = null,
)
