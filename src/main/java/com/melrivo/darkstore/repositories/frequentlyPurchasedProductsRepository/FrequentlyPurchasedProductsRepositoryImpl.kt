/*
 * Fetches the store's frequently purchased products from the server and converts each DTO into a
 * business model. Every failure comes back as a Resource, so callers get a value instead of an
 * exception.
 */
package com.melrivo.darkstore.repositories.frequentlyPurchasedProductsRepository

import com.melrivo.darkstore.database.dao.ProductDao
import com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.fetchProductsUseCase.model.ProductDetailsBusinessModel
import com.melrivo.darkstore.repositories.NetworkHelper
import com.melrivo.darkstore.repositories.frequentlyPurchasedProductsRepository.model.convertToFrequentlyPurchasedProductBusinessModel
import com.melrivo.darkstore.repositories.frequentlyPurchasedProductsRepository.remoteDataSource.FrequentlyPurchasedProductApi
import com.melrivo.darkstore.utils.Resource
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter

class FrequentlyPurchasedProductsRepositoryImpl(
    private val api: FrequentlyPurchasedProductApi,
    private val adapter: MelrivoDarkStoreAdapter,
    private val productDao: ProductDao,
) : FrequentlyPurchasedProductsRepository {

    override suspend fun fetchProducts(storeId: String): Resource<List<ProductDetailsBusinessModel>> = try {
        Resource.Success(api.fetchFrequentlyPurchasedProducts(storeId).products.map { it.convertToFrequentlyPurchasedProductBusinessModel() })
    } catch (e: Exception) {
        // Any exception is caught, cancellation included, and handleThrowable maps it: an HTTP 404
        // gives Failure(404), an IOException gives Failure(0), and cancellation gives Cancelled.
        NetworkHelper.handleThrowable(e)
    }
}
