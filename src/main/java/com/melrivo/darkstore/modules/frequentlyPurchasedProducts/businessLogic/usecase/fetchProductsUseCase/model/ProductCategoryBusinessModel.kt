/*
 * Immutable category record of id, name and parent strings, compared by value.
 */
package com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.fetchProductsUseCase.model

public data class ProductCategoryBusinessModel(
    val id: String,
    val name: String,
    val parent: String
)
