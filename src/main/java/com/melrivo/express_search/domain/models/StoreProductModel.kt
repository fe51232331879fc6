/*
 * Holds one store product's id, title, description, price and image.
 */
package com.melrivo.express_search.domain.models

data class StoreProductModel private constructor(
    val id: String,
    val title: String,
    val description: String,
    val currentPrice: Float,
    val image: String,
) {
    /**
     * Callers pass price first here; description is always left empty.
     */
    constructor(
        currentPrice: Float,
        id: String,
        title: String,
        image: String,
    ) : this(id, title, "", currentPrice, image)
}
