/*
 * Groups presenter-ready search result products under one shared currency.
 */
package com.melrivo.darkstore.modules.searchProducts.userInterface.presenter.models

data class SearchProductsPresenterModel(
    val currency: String,
    val products: List<SearchProductDetailsPresenterModel>
)
