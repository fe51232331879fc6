package com.melrivo.express_address.data.remote

import com.melrivo.express_address.data.remote.models.SavedLocationListResponse
import com.melrivo.express_address.data.remote.models.SavedLocationRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** The address module's server requests (on the host's express Retrofit). */
internal interface Api {
    /** The addresses the user saved in the host app. */
    @POST("users/saved-locations")
    suspend fun getSavedLocations(@Body request: SavedLocationRequest): SavedLocationListResponse
}
