/*
 * A category that a recommended product belongs to, with its id, name and parent.
 */
package com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.fetchProductsUseCase.model

data class RecommendedProductCategoryBusinessModel(val id: String, val name: String, val parent: String)
