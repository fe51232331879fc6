/*
 * Groups a named, described list of product options into a pack, with an isSingle flag.
 */
package com.melrivo.express_store_details.domain.models

data class ProductTypePacksModel(
    val id: String,
    val name: String,
    val description: String,
    val isSingle: Boolean,
    val options: List<ProductOptionModel>
)
