/*
 * Result type for recommended-product fetches: two singleton error cases and a Success that
 * carries business models, so a when over it can be exhaustive.
 */
package com.melrivo.darkstore.repositories.recommendedProductsRepository.model

import com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.fetchProductsUseCase.model.RecommendedProductDetailsBusinessModel

sealed interface RecommendedProductsRepoModel {
    object NetworkError : RecommendedProductsRepoModel
    object ServerError : RecommendedProductsRepoModel
    data class Success(val data: List<RecommendedProductDetailsBusinessModel>) : RecommendedProductsRepoModel
}
