/*
 * Loads frequently purchased products for the saved store id on the IO dispatcher and reports them
 * through two callbacks: the loading callback first, then at most one result. A non-empty
 * successful list is updated in place with the currency, the add-to-cart flag and any quantity
 * already stored locally before it is passed on. An empty list is turned into a failure, other
 * failures are passed through unchanged, and a cancelled request produces no result callback.
 */
package com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.fetchProductsUseCase

import com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.fetchProductsUseCase.model.ProductDetailsBusinessModel
import com.melrivo.darkstore.repositories.frequentlyPurchasedProductsRepository.FrequentlyPurchasedProductsRepository
import com.melrivo.darkstore.repositories.local.LocalRepositoryInterface
import com.melrivo.darkstore.repositories.preferencesRepository.CredentialsPreferencesRepository
import com.melrivo.darkstore.repositories.saveSharedStoreDetailsRepository.SaveSharedStoreDetailsRepositoryInterface
import com.melrivo.darkstore.utils.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchProductsUseCase(
    private val frequentlyPurchasedProductsRepository: FrequentlyPurchasedProductsRepository,
    private val localRepository: LocalRepositoryInterface,
    private val credentialsRepository: CredentialsPreferencesRepository,
    private val saveSharedStoreDetailsRepository: SaveSharedStoreDetailsRepositoryInterface
) : FetchProductsUseCaseInterface {

    override suspend fun fetchFrequentlyPurchasedProducts(
        notifyLoadFrequentlyPurchasedProductsLoading: () -> Unit,
        notifyLoadFrequentlyPurchasedProductsResult: (Resource<List<ProductDetailsBusinessModel>>) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            // Both callbacks run inside the IO context, so callers must switch threads before
            // touching UI.
            notifyLoadFrequentlyPurchasedProductsLoading.invoke()
            val result =
                frequentlyPurchasedProductsRepository.fetchProducts(credentialsRepository.getStoreId())
            when (result) {
                is Resource.Success -> {
                    if (result.value.isEmpty()) {
                        // Callers never receive an empty success; they get this failure instead.
                        notifyLoadFrequentlyPurchasedProductsResult(Resource.Failure(6))
                        return@withContext
                    }
                    // Currency and add-to-cart flag are read once and shared by every product in
                    // the list.
                    val currency = credentialsRepository.getCurrency()
                    val isAddToCartEnabled =
                        saveSharedStoreDetailsRepository.isAddToCartEnabled()
                    result.value.forEach {
                        it.currency = currency
                        it.isAddToCartEnabled = isAddToCartEnabled
                        // There is one local lookup per product, so a list of 20 products makes 20
                        // lookups.
                        val localQuantity = localRepository.fetchProductQuantity(it.id)
                        // A quantity of zero or less leaves the product's local fields as the
                        // repository returned them.
                        if (localQuantity > 0) {
                            it.localQuantity = localQuantity
                            it.isExistsInLocal = true
                        }
                    }
                    // The original result object is passed on, now holding the updated products.
                    notifyLoadFrequentlyPurchasedProductsResult(result)
                }
                is Resource.Cancelled -> {
                    // Cancelled requests are not reported
                }
                is Resource.Failure -> {
                    notifyLoadFrequentlyPurchasedProductsResult(result)
                }
            }
        }
    }
}
