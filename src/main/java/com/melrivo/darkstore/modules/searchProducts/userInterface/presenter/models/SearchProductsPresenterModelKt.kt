/*
 * Maps a search product business model to its presenter model. It formats prices with
 * toNiceFormat, derives first-insert state from local quantity, and turns the offer percentage
 * into display text and a visibility flag.
 */
@file:JvmName("SearchProductsPresenterModelKt")

package com.melrivo.darkstore.modules.searchProducts.userInterface.presenter.models

import com.melrivo.darkstore.modules.searchProducts.businessLogic.usecases.fetchSearchProductsUseCase.model.SearchProductDetailsBusinessModel
import com.melrivo.darkstore.utils.toNiceFormat

/**
 * convert from business model to presenter model
 */
internal fun SearchProductDetailsBusinessModel.convertToSearchProductDetailsPresenterModel(): SearchProductDetailsPresenterModel {
    // isFirstInsert is true only when localQuantity is 0. A positive offerPercent such as 12.6 is
    // formatted with no decimals as "13" and sets displayReductionPercentage. Zero or a negative
    // value gives an empty string and false.
    return SearchProductDetailsPresenterModel(
        id = this.id,
        price = this.price.toNiceFormat(),
        originalPrice = this.originalPrice.toNiceFormat(),
        currency = this.currency,
        isAvailable = this.isAvailable,
        quantityPerUnit = this.quantityPerUnit,
        quantity = this.quantity,
        image = this.image,
        maxQuantity = this.maxQuantity ,
        localQuantity = this.localQuantity,
        isExistsInLocal = this.isExistsInLocal,
        isFirstInsert = localQuantity == 0,
        gallery = this.gallery,
        description = this.description,
        hasOffer = this.hasOffer,
        offerPercent = if (this.offerPercent > 0.0) String.format("%.0f", offerPercent) else "",
        displayReductionPercentage = this.offerPercent > 0.0,
        unit = this.unit,
        name = this.name,
        isAgeRestrictedProduct = this.isAgeRestrictedProduct,
    )
}
