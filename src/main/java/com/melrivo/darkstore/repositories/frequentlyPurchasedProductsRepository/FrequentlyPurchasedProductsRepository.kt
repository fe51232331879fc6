package com.melrivo.darkstore.repositories.frequentlyPurchasedProductsRepository

import com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.fetchProductsUseCase.model.ProductDetailsBusinessModel
import com.melrivo.darkstore.utils.Resource

interface FrequentlyPurchasedProductsRepository {
    /** The products the user bought most from the store. */
    suspend fun fetchProducts(storeId: String): Resource<List<ProductDetailsBusinessModel>>
}
