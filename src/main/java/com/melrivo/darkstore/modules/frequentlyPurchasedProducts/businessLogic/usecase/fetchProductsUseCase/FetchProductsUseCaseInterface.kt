/*
 * Declares how frequently purchased products are loaded: callers pass a callback that signals
 * loading and a callback that receives a Resource wrapping the product list.
 */
package com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.fetchProductsUseCase

import com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.fetchProductsUseCase.model.ProductDetailsBusinessModel
import com.melrivo.darkstore.utils.Resource

interface FetchProductsUseCaseInterface {

    suspend fun fetchFrequentlyPurchasedProducts(
        notifyLoadFrequentlyPurchasedProductsLoading: () -> Unit,
        notifyLoadFrequentlyPurchasedProductsResult: (Resource<List<ProductDetailsBusinessModel>>) -> Unit
    )
}
