package com.melrivo.express_search.data.remote

import com.melrivo.express_search.data.remote.models.PopularSearchesResponse
import com.melrivo.express_search.data.remote.models.SearchRequest
import com.melrivo.express_search.data.remote.models.SearchResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The search endpoints of the express server. */
interface Api {
    /** The stores around whose name, kitchens or products hold the key word. */
    @POST("express/search")
    suspend fun search(@Body request: SearchRequest): SearchResponse

    /** The key words searched most ({user_id}). */
    @POST("express/search/popular")
    suspend fun getPopularSearches(@Body request: Map<String, String>): PopularSearchesResponse
}
