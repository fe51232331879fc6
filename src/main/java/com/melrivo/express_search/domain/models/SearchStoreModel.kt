package com.melrivo.express_search.domain.models

import com.melrivo.express_common.domain.models.CurrencyModel

/** A store a search found, with its products that match. */
data class SearchStoreModel(
    val id: String,
    val name: String,
    val image: String,
    val isOpen: Boolean,
    val currency: CurrencyModel,
    val products: List<StoreProductModel>,
)
