package com.melrivo.express_store_details.domain.models

/** A special offer a store runs; displayName is keyed by language. */
data class StoreSpecialOfferModel(
    val id: String,
    val displayName: Map<String, String>,
    val isActive: Boolean,
)
