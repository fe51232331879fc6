/*
 * Sealed result of loading for-you categories: a server failure, a network failure, or success
 * carrying the business model.
 */
package com.melrivo.darkstore.repositories.forYouRepository.model

import com.melrivo.darkstore.modules.forYou.businessLogic.useCases.fetchForYouCategoriesUseCase.model.ForYouCategoriesBusinessModel

sealed interface ForYouCategoriesRepoModel {
    object ServerError : ForYouCategoriesRepoModel
    object NetworkError : ForYouCategoriesRepoModel
    data class Success(val data: ForYouCategoriesBusinessModel) : ForYouCategoriesRepoModel
}
