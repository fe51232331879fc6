/*
 * Maps a business-layer recipe and its products into presenter models for display. HTML
 * descriptions become Spanned text, prices are reformatted as strings, and each product is copied
 * field by field with a few derived values. The recipe-level areProductsNotAvailable flag comes
 * from product visibility and is computed before the products are mapped.
 */
package com.melrivo.darkstore.modules.recipeProducts.userInterface.presenter.model

import com.melrivo.darkstore.modules.recipeProducts.businessLogic.usecase.fetchDetailsUseCase.models.RecipeDetailsBusinessModel
import com.melrivo.darkstore.utils.fromHtml
import com.melrivo.darkstore.utils.toNiceFormat

fun RecipeDetailsBusinessModel.convertToRecipeDetailsPresenterModel(): RecipeDetailsPresenterModel =
    run {
        // Only a product with visibility exactly 1 counts, so an empty list or a list where every
        // product has some other value makes areProductsNotAvailable true.
        val hasVisibleProducts = products.find { product -> product.visibility == 1 } != null
        RecipeDetailsPresenterModel(
            id = id,
            name = name,
            image = image,
            description = description?.fromHtml(),
            shortDescription = shortDescription?.fromHtml(),
            areProductsNotAvailable = !hasVisibleProducts,
            isAddToCartEnabled = isAddToCartEnabled,
            products = products.map { model ->
                ProductDetailsPresenterModel(
                    id = model.id,
                    currency = model.currency,
                    price = model.price.toNiceFormat(),
                    originalPrice = model.originalPrice.toNiceFormat(),
                    availability = model.availability,
                    quantityPerUnit = model.quantityPerUnit,
                    quantity = model.quantity,
                    maxQuantity = model.maxQuantity,
                    isExistsInLocal = model.isExistsInLocal,
                    localQuantity = model.localQuantity,
                    isFirstInsert = model.localQuantity == 0,
                    image = model.image,
                    gallery = model.gallery,
                    description = model.description.fromHtml().toString(),
                    hasOffer = model.hasOffer,
                    offerPercent = if (model.offerPercent > 0) "-" + String.format(
                        "%.0f",
                        model.offerPercent
                    ) else "",
                    unit = model.unit,
                    visibility = model.visibility,
                    name = model.name,
                    categories = model.categories.map { categoryModel ->
                        ProductCategoryPresenterModel(
                            categoryModel.id,
                            categoryModel.name,
                            categoryModel.parent
                        )
                    },
                    isAgeRestrictedProduct = model.isAgeRestrictedProduct
                )
            }
        )
    }
