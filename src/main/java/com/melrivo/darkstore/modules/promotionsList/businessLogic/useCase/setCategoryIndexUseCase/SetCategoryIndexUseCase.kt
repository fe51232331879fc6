/*
 * Constructor-injected holder of a shared-categories repository and a promotions-list repository,
 * both exposed as public read-only properties.
 */
package com.melrivo.darkstore.modules.promotionsList.businessLogic.useCase.setCategoryIndexUseCase

import com.melrivo.darkstore.repositories.promotionsListRepository.PromotionsListRepository
import com.melrivo.darkstore.repositories.saveSharedCategoriesRepository.SaveSharedCategoriesRepository

class SetCategoryIndexUseCase(
    val saveSharedCategoriesRepository: SaveSharedCategoriesRepository,
    val promotionsProductsRepository: PromotionsListRepository,
)
