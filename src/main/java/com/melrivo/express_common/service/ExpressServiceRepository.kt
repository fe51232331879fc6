package com.melrivo.express_common.service

import com.melrivo.express.MelrivoExpress
import com.melrivo.express_common.service.models.SupportedCountry
import com.melrivo.express_common.service.remote.models.ExpressServiceResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/** The express service at a position: whether it runs there, and the countries it serves. */
@Singleton
class ExpressServiceRepository @Inject constructor() {

    private interface Api {
        @POST("express/service")
        suspend fun getService(@Body request: Map<String, String>): ExpressServiceResponse
    }

    private val api: Api by lazy {
        MelrivoExpress.instance.retrofit.newBuilder()
            .apply { converterFactories().clear() }
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
            .build()
            .create(Api::class.java)
    }

    suspend fun getService(userId: String, latitude: Double, longitude: Double): ExpressServiceResponse =
        api.getService(mapOf("user_id" to userId, "latitude" to latitude.toString(), "longitude" to longitude.toString()))

    /** The countries one can order for someone else in; none when the service does not offer it. */
    suspend fun getOrderForSomeoneElseCountries(userId: String, latitude: Double, longitude: Double): List<SupportedCountry> {
        val service = getService(userId, latitude, longitude)
        if (service.internalIsOrderForSomeoneElseEnabled != true) return emptyList()
        return service.internalSupportedCountries.orEmpty().mapNotNull { country ->
            val info = country.internalCountryInfo ?: return@mapNotNull null
            SupportedCountry(info.internalName.orEmpty(), info.internalCode.orEmpty())
        }
    }

    private val orderForSomeoneElseMode = MutableStateFlow(false)

    /** Whether the user orders for someone else (the recipient's name is then asked at checkout). */
    fun isInOrderForSomeoneElseMode(): StateFlow<Boolean> = orderForSomeoneElseMode
}
