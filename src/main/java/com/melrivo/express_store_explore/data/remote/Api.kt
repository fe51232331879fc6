package com.melrivo.express_store_explore.data.remote

import com.melrivo.express_store_explore.data.remote.models.StoreListRequest
import com.melrivo.express_store_explore.data.remote.models.StoreListResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The store-explore endpoints of the express server. */
interface Api {
    /** The stores around a position, with the home's filters. */
    @POST("express/stores/list")
    suspend fun getStoreList(@Body request: StoreListRequest): StoreListResponse
}
