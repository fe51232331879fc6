/*
 * Turns one server product record into the business models of five modules: product details,
 * sub-category listings, similar, popular and recommended products. Each converter copies the
 * shared fields and rebuilds the category list in that module's own category type. Four of them
 * also reduce the integer visibility to a boolean that is true only when it equals 1. The same
 * four resolve the unit through UnitRepositoryDTO.getCode with the device's default locale at the
 * moment of conversion, so one DTO can yield different unit strings if the language changes
 * between calls. No converter modifies the DTO.
 */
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
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * A dark-store product as the server sends it (Gson). Its keys are those of the article the host
 * reads (DarkStoreProductModel), since a cart row's product goes to the host as it is stored.
 */
data class ProductRepositoryDTO(
    @SerializedName("_id") val id: String,
    @SerializedName("price") val displayPrice: Double,
    @SerializedName("orginal_price") val originalPrice: Double,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("maxQuantity") val productMaxQuantity: Int,
    @SerializedName("quantityPerUnit") val quantityPerUnit: Int,
    @SerializedName("image") val image: String,
    @SerializedName("gallery") val gallery: List<String>,
    @SerializedName("description") val description: String,
    @SerializedName("short_description") val shorDescription: String,
    @SerializedName("has_offer") val hasOffer: Boolean,
    @SerializedName("offer_percent") val offerPercent: Double,
    @SerializedName("name") val name: String,
    @SerializedName("visibility") val visibility: Int,
    @SerializedName("categories") val categories: List<Category>,
    @SerializedName("unit") val unit: UnitRepositoryDTO?,
    @SerializedName("is_age_restricted") val isAgeRestrictedProduct: Boolean,
) {
    /**
     * A category entry as the server sends it; every converter copies its id, name and parent
     * one-to-one into the module's category model and keeps the list order.
     */
    data class Category(
        @SerializedName("_id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("parent") val parent: String,
    )
}

/**
 * This is the only converter that neither resolves the unit nor passes quantityPerUnit, and the
 * only one that passes the short description; visibility goes through as the raw integer with no
 * derived flag. The first three arguments are positional, so they bind by the constructor's
 * parameter order: id, then display price, then original price. Both prices are Double, so a
 * reordered constructor would still compile.
 */
fun ProductRepositoryDTO.convertToProductDetailsBusinessModel() = ProductDetailsBusinessModel(
    this.id,
    this.displayPrice,
    this.originalPrice,
    quantity = this.quantity,
    maxQuantity = this.productMaxQuantity,
    image = this.image,
    gallery = this.gallery,
    description = this.description,
    shortDescription = this.shorDescription,
    hasOffer = this.hasOffer,
    offerPercent = this.offerPercent,
    name = this.name,
    visibility = this.visibility,
    categories = this.categories.map { CategoryBusinessModel(it.id, it.name, it.parent) },
    isAgeRestrictedProduct = this.isAgeRestrictedProduct
)

/**
 * Visibility is passed both raw and as isVisible: visibility 1 gives isVisible true, while 0 or 2
 * give false. unit is null when the server omitted it, or when the device language is en, fr or ar
 * and that language's entry is missing.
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
 * Sends the same fields as the recommended converter, with visibility reduced to isAvailable and
 * the raw integer dropped. Unqualified names such as quantity and id resolve to this DTO's
 * properties because the function's receiver is ProductRepositoryDTO.
 */
fun ProductRepositoryDTO.convertToSimilarProductBusinessModel() = SimilarProductsBusinessModel(
    price = this.displayPrice,
    originalPrice = this.originalPrice,
    offerPercent = this.offerPercent,
    quantityPerUnit = this.quantityPerUnit,
    quantity = quantity,
    maxQuantity = productMaxQuantity,
    id = id,
    image = image,
    description = description,
    unit = unit?.getCode(Locale.getDefault()),
    name = name,
    gallery = gallery,
    categories = this.categories.map { SimilarProductCategoryBusinessModel(it.id, it.name, it.parent) },
    isAvailable = this.visibility == 1,
    hasOffer = this.hasOffer,
    isAgeRestrictedProduct = this.isAgeRestrictedProduct
)

/**
 * Works like the sub-category converter but names the derived flag availability. The mapped
 * categories are copied into a new ArrayList instead of being passed as the list that map returns.
 */
fun ProductRepositoryDTO.convertToPopularProductDetailsBusinessModel() = PopularProductDetailsBusinessModel(
    id = this.id,
    price = this.displayPrice,
    originalPrice = this.originalPrice,
    availability = this.visibility == 1,
    quantityPerUnit = this.quantityPerUnit,
    image = this.image,
    gallery = this.gallery,
    description = this.description,
    hasOffer = this.hasOffer,
    offerPercent = this.offerPercent,
    unit = this.unit?.getCode(Locale.getDefault()),
    quantity = this.quantity,
    maxQuantity = this.productMaxQuantity,
    name = this.name,
    visibility = this.visibility,
    categories = ArrayList(categories.map { PopularProductCategoryBusinessModel(it.id, it.name, it.parent) }),
    isAgeRestrictedProduct = this.isAgeRestrictedProduct
)

/**
 * Mirrors the similar-products converter field for field, differing only in its target types and
 * in wrapping the categories in a new ArrayList.
 */
fun ProductRepositoryDTO.convertToRecommendedProductBusinessModel() = RecommendedProductDetailsBusinessModel(
    price = this.displayPrice,
    originalPrice = this.originalPrice,
    offerPercent = this.offerPercent,
    quantityPerUnit = this.quantityPerUnit,
    quantity = quantity,
    maxQuantity = productMaxQuantity,
    id = id,
    image = image,
    description = description,
    unit = unit?.getCode(Locale.getDefault()),
    name = name,
    gallery = gallery,
    categories = ArrayList(this.categories.map { RecommendedProductCategoryBusinessModel(it.id, it.name, it.parent) }),
    isAvailable = this.visibility == 1,
    hasOffer = this.hasOffer,
    isAgeRestrictedProduct = this.isAgeRestrictedProduct
)
