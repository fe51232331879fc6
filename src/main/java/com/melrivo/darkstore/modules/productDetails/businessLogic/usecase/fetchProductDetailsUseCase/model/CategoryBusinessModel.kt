/*
 * Plain value holding a product category's id, name and parent string.
 */
package com.melrivo.darkstore.modules.productDetails.businessLogic.usecase.fetchProductDetailsUseCase.model

data class CategoryBusinessModel(
    val id: String,
    val name: String,
    val parent: String,
)
