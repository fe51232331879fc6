package com.melrivo.darkstore.repositories.communModels

import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.fetchSubCategoriesUseCase.model.SubCategoryProductCategoryBusinessModel
import com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.fetchSubCategoriesUseCase.model.SubCategoryProductDetailsBusinessModel
import com.melrivo.darkstore.modules.popularProducts.businessLogic.useCase.fetchProductsUseCase.model.PopularProductCategoryBusinessModel
import com.melrivo.darkstore.modules.popularProducts.businessLogic.useCase.fetchProductsUseCase.model.PopularProductDetailsBusinessModel
import com.melrivo.darkstore.modules.productDetails.businessLogic.usecase.fetchProductDetailsUseCase.model.CategoryBusinessModel
import com.melrivo.darkstore.modules.productDetails.businessLogic.usecase.fetchProductDetailsUseCase.model.ProductDetailsBusinessModel
import com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.fetchProductsUseCase.model.RecommendedProductCategoryBusinessModel
import com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.fetchProductsUseCase.model.RecommendedProductDetailsBusinessModel
import com.melrivo.darkstore.modules.similarProducts.businessLogic.usecase.fetchProductDetailsUseCase.model.SimilarProductCategoryBusinessModel
import com.melrivo.darkstore.modules.similarProducts.businessLogic.usecase.fetchProductDetailsUseCase.model.SimilarProductsBusinessModel
import java.util.Locale

/**
 * Arguments are positional, so reordering the ProductDetailsBusinessModel constructor parameters
 * can silently swap same-typed values such as the two prices. This model keeps the raw visibility
 * and the short description, and it carries no unit.
 */
fun ProductRepositoryDTO.convertToProductDetailsBusinessModel() = ProductDetailsBusinessModel(
    this.id,
    this.displayPrice,
    this.originalPrice,
    this.quantity,
    this.productMaxQuantity,
    this.image,
    this.gallery,
    this.description,
    this.shorDescription,
    this.hasOffer,
    this.offerPercent,
    this.name,
    this.visibility,
    this.categories.map { CategoryBusinessModel(it.id, it.name, it.parent) },
    this.isAgeRestrictedProduct
)

/**
 * isVisible is true only when visibility equals 1; every other value gives false. The unit code is
 * read with the device's default locale at conversion time, and a null unit stays null. Categories
 * map one-to-one, so an empty list stays empty.
 */
fun ProductRepositoryDTO.convertToSubCategoryProductDetailsBusinessModel() = SubCategoryProductDetailsBusinessModel(
    id = this.id,
    displayPrice = this.displayPrice,
    originalPrice = this.originalPrice,
    isVisible = this.visibility == 1,
    quantityPerUnit = this.quantityPerUnit,
    image = this.image,
    gallery = this.gallery,
    description = this.description,
    hasOffer = this.hasOffer,
    offerPercent = this.offerPercent,
    unit = this.unit?.getCode(Locale.getDefault()),
    quantity = this.quantity,
    productMaxQuantity = this.productMaxQuantity,
    name = this.name,
    visibility = this.visibility,
    categories = categories.map { SubCategoryProductCategoryBusinessModel(it.id, it.name, it.parent) },
    isAgeRestrictedProduct = this.isAgeRestrictedProduct
)

/**
 * Same visibility and unit rules as the sub-category mapping. Unlike that mapping, only the
 * derived isVisible is passed, not the raw visibility.
 */
fun ProductRepositoryDTO.convertToSimilarProductBusinessModel() = SimilarProductsBusinessModel(
    displayPrice = this.displayPrice,
    originalPrice = this.originalPrice,
    offerPercent = this.offerPercent,
    quantityPerUnit = this.quantityPerUnit,
    quantity = quantity,
    productMaxQuantity = productMaxQuantity,
    id = id,
    image = image,
    description = description,
    unit = unit?.getCode(Locale.getDefault()),
    name = name,
    gallery = gallery,
    categories = this.categories.map { SimilarProductCategoryBusinessModel(it.id, it.name, it.parent) },
    isVisible = this.visibility == 1,
    hasOffer = this.hasOffer,
    isAgeRestrictedProduct = this.isAgeRestrictedProduct
)

/**
 * Field for field this matches the sub-category mapping, so a change to one will usually need the
 * same change in the other.
 */
fun ProductRepositoryDTO.convertToPopularProductDetailsBusinessModel() = PopularProductDetailsBusinessModel(
    id = this.id,
    displayPrice = this.displayPrice,
    originalPrice = this.originalPrice,
    isVisible = this.visibility == 1,
    quantityPerUnit = this.quantityPerUnit,
    image = this.image,
    gallery = this.gallery,
    description = this.description,
    hasOffer = this.hasOffer,
    offerPercent = this.offerPercent,
    unit = this.unit?.getCode(Locale.getDefault()),
    quantity = this.quantity,
    productMaxQuantity = this.productMaxQuantity,
    name = this.name,
    visibility = this.visibility,
    categories = categories.map { PopularProductCategoryBusinessModel(it.id, it.name, it.parent) },
    isAgeRestrictedProduct = this.isAgeRestrictedProduct
)

/**
 * Same shape as the similar-products mapping: isVisible is derived from visibility == 1, and the
 * unit follows the default locale.
 */
fun ProductRepositoryDTO.convertToRecommendedProductBusinessModel() = RecommendedProductDetailsBusinessModel(
    displayPrice = this.displayPrice,
    originalPrice = this.originalPrice,
    offerPercent = this.offerPercent,
    quantityPerUnit = this.quantityPerUnit,
    quantity = quantity,
    productMaxQuantity = productMaxQuantity,
    id = id,
    image = image,
    description = description,
    unit = unit?.getCode(Locale.getDefault()),
    name = name,
    gallery = gallery,
    categories = this.categories.map { RecommendedProductCategoryBusinessModel(it.id, it.name, it.parent) },
    isVisible = this.visibility == 1,
    hasOffer = this.hasOffer,
    isAgeRestrictedProduct = this.isAgeRestrictedProduct
)
