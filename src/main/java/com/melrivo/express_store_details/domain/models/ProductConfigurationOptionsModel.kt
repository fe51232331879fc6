package com.melrivo.express_store_details.domain.models

import com.melrivo.express_common.domain.models.CurrencyModel

/**
 * The options a product can be configured with: one type pack (pick one), base packs (one choice
 * each, required) and add-ons (any number); option prices are in [currency].
 */
data class ProductConfigurationOptionsModel(
    val currency: CurrencyModel,
    val typePacks: ProductTypePacksModel?,
    val basePacks: List<ProductTypePacksModel>,
    val addons: ProductTypePacksModel?,
)

/** The offer a product comes with (buy some, get others), priced in [currency]. */
data class ProductDetailsOfferModel(val offer: ProductOfferModel?, val currency: CurrencyModel)
