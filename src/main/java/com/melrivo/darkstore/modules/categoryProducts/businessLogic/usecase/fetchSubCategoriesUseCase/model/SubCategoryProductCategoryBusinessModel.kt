/*
 * A sub-category product's category, with its id, name and parent.
 */
package com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.fetchSubCategoriesUseCase.model

data class SubCategoryProductCategoryBusinessModel(val id: String, val name: String, val parent: String)
