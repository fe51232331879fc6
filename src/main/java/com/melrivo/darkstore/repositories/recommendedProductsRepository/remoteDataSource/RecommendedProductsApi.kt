/*
 * Declares the Retrofit call that loads a dark store's recommended products. It is a suspending
 * GET with the store id placed into the path, and the response is decoded into
 * RecommendedProductsRepositoryDTO.
 */
package com.melrivo.darkstore.repositories.recommendedProductsRepository.remoteDataSource

import com.melrivo.darkstore.repositories.recommendedProductsRepository.model.RecommendedProductsRepositoryDTO
import retrofit2.http.GET
import retrofit2.http.Path

interface RecommendedProductsApi {
    @GET("/mobile/users/v2/darkstores/{darkstore_id}/recommended-products")
    suspend fun fetchRecommendedProducts(@Path(value = "darkstore_id") storeId: String): RecommendedProductsRepositoryDTO
}
