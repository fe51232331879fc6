/*
 * Holds a product category's id, name and parent value, all as plain strings.
 */
package com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.fetchDetailsUseCase.models

data class ProductCategoryBusinessModel(
    val id: String,
    val name: String,
    val parent: String,
)
