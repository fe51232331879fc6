package com.melrivo.darkstore.modules.categoryProducts.businessLogic.usecase.fetchSubCategoriesUseCase.model

/** A product of a sub-category's list. */
data class SubCategoryProductDetailsBusinessModel(
    val id: String,
    val displayPrice: Double,
    val originalPrice: Double,
    val isVisible: Boolean,
    val quantityPerUnit: Int,
    val image: String,
    val gallery: List<String>,
    val description: String,
    val hasOffer: Boolean,
    val offerPercent: Double,
    val unit: String?,
    val quantity: Int,
    val productMaxQuantity: Int,
    val name: String,
    val visibility: Int,
    val categories: List<SubCategoryProductCategoryBusinessModel>,
    val isAgeRestrictedProduct: Boolean,
)
