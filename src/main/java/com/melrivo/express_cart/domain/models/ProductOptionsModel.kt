/*
 * Groups a cart line's chosen options into three lists, each empty by default; every option has an
 * id, an optional parent id and a name.
 */
package com.melrivo.express_cart.domain.models

/** The options chosen for a cart product. */
data class ProductOptionsModel(
    val addons: List<ProductOptionModel> = emptyList(),
    val basePacks: List<ProductOptionModel> = emptyList(),
    val typePacks: List<ProductOptionModel> = emptyList(),
)

data class ProductOptionModel(
    val id: String,
    val parentId: String?,
    val name: String,
)
