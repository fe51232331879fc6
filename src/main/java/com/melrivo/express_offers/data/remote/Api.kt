package com.melrivo.express_offers.data.remote

import com.melrivo.express_offers.data.remote.models.OffersAndPromosResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The offers module's server requests (on the host's express Retrofit). */
interface Api {
    /** The stores with an offer around the position (user_id, lat, lng). */
    @POST("users/offers/list")
    suspend fun getOffers(@Body request: Map<String, String>): OffersAndPromosResponse
}
