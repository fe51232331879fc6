/*
 * Represents one result of loading sub-category data: a success carrying the business model, or a
 * network or server failure with no payload.
 */
package com.melrivo.darkstore.repositories.subCategoryProducts.model

import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.fetchSubCategoriesUseCase.model.SubCategoriesBusinessModel

sealed interface CategoryProductsRepoModel {
    data class Success(val data: SubCategoriesBusinessModel) : CategoryProductsRepoModel
    object NetworkError : CategoryProductsRepoModel
    object ServerError : CategoryProductsRepoModel
}
