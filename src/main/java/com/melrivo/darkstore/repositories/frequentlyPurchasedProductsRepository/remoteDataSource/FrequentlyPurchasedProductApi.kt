/*
 * Retrofit interface with one suspending GET that loads most-purchased products for a store.
 */
package com.melrivo.darkstore.repositories.frequentlyPurchasedProductsRepository.remoteDataSource

import com.melrivo.darkstore.repositories.frequentlyPurchasedProductsRepository.model.FrequentlyPurchasedProductsRepositoryDTO

import retrofit2.http.GET
import retrofit2.http.Path

interface FrequentlyPurchasedProductApi {

    /**
     * The leading slash makes the path resolve from the base URL's host root.
     */
    @GET("/mobile/users/v2/darkstores/{darkstore_id}/user-most-purchased-products")
    suspend fun fetchFrequentlyPurchasedProducts(@Path(value = "darkstore_id") storeId: String)
        : FrequentlyPurchasedProductsRepositoryDTO
}
