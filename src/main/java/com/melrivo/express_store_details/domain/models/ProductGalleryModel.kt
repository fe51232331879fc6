package com.melrivo.express_store_details.domain.models

/** One picture of a product's gallery (full URL). */
data class ProductGalleryModel(
    val image: String,
)
