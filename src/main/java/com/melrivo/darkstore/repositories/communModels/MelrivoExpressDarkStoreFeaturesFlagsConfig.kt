/*
 * Mutable switches with defaults: popular products on, recommended products off.
 */
package com.melrivo.darkstore.repositories.communModels

data class MelrivoExpressDarkStoreFeaturesFlagsConfig(
    var isPopularProductsEnabled: Boolean = true,
    var isRecommendedProductsEnable: Boolean = false
) {
    companion object
}
