package com.melrivo.express_store_details.data.remote

import com.melrivo.express_store_details.data.remote.models.ProductConfigurationOptionsResponse
import com.melrivo.express_store_details.data.remote.models.ProductOfferedProductsRequest
import com.melrivo.express_store_details.data.remote.models.StoreByIdRequest
import com.melrivo.express_store_details.data.remote.models.StoreCategoryListRequest
import com.melrivo.express_store_details.data.remote.models.StoreDetailsResponse
import com.melrivo.express_store_details.data.remote.models.StoreProductListResponse
import com.melrivo.express_store_details.data.remote.models.StoreSubCategoryListResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The store-details endpoints of the express server. */
interface Api {
    @POST("express/store")
    suspend fun getStore(@Body request: StoreByIdRequest): StoreDetailsResponse

    @POST("express/store/categories")
    suspend fun getCategories(@Body request: StoreCategoryListRequest): StoreSubCategoryListResponse

    /** Every product of the store's menu, each naming its categories. */
    @POST("express/store/products")
    suspend fun getProducts(@Body request: StoreCategoryListRequest): StoreProductListResponse

    /** Marks the store a favourite of the user or not ({user_id, rest_id, favourite}). */
    @POST("express/store/favourite")
    suspend fun setFavourite(@Body request: Map<String, String>): Map<String, Any?>

    /** The store's products the user ordered before ({user_id, rest_id}). */
    @POST("express/store/order-again")
    suspend fun getOrderAgainProducts(@Body request: Map<String, String>): StoreProductListResponse

    /** The store's products whose name or description hold the key word ({rest_id, key_word}). */
    @POST("express/store/search")
    suspend fun searchProducts(@Body request: Map<String, String>): StoreProductListResponse

    @POST("express/product/options")
    suspend fun getProductConfiguration(@Body request: ProductOfferedProductsRequest): ProductConfigurationOptionsResponse
}
