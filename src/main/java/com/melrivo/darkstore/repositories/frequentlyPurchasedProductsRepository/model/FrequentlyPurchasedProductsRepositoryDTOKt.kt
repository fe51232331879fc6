/*
 * Maps the shared product DTO into the business model for frequently purchased products, copying
 * most fields directly and deriving a few.
 */
package com.melrivo.darkstore.repositories.frequentlyPurchasedProductsRepository.model

import com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.fetchProductsUseCase.model.ProductCategoryBusinessModel
import com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.fetchProductsUseCase.model.ProductDetailsBusinessModel
import com.melrivo.darkstore.repositories.communModels.ProductRepositoryDTO

import java.util.Locale

/**
 * Availability is true only when visibility equals 1. The unit becomes its code for the device's
 * default locale, or null when no unit is set. Categories are rebuilt one by one into a new
 * ArrayList.
 */
fun ProductRepositoryDTO.convertToFrequentlyPurchasedProductBusinessModel(): ProductDetailsBusinessModel {
    return ProductDetailsBusinessModel(
        price = displayPrice,
        originalPrice = originalPrice,
        isAvailable = visibility == 1,
        quantityPerUnit = quantityPerUnit,
        image = image,
        gallery = gallery,
        description = description,
        hasOffer = hasOffer,
        offerPercent = offerPercent,
        unit = unit?.getCode(Locale.getDefault()),
        name = name,
        quantity = quantity,
        maxQuantity = productMaxQuantity,
        categories = ArrayList(categories.map { category ->
            ProductCategoryBusinessModel(
                id = category.id,
                name = category.name,
                parent = category.parent
            )
        }),
        id = id,
        isAgeRestrictedProduct = isAgeRestrictedProduct
    )
}
