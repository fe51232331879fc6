/*
 * A category that a similar product belongs to, with its id, name and parent.
 */
package com.melrivo.darkstore.modules.similarProducts.businessLogic.usecase.fetchProductDetailsUseCase.model

data class SimilarProductCategoryBusinessModel(val id: String, val name: String, val parent: String)
