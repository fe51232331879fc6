package com.melrivo.express_common.database.entities

/** The options chosen for a cart product (JSON through EntityCartProductOptionsConverter). */
data class EntityCartProductOptions(
    val addons: List<EntityCartProductOption>,
    val basePacks: List<EntityCartProductOption>,
    val typePacks: List<EntityCartProductOption>,
)

data class EntityCartProductOption(
    val id: String,
    val parentId: String?,
    val name: String,
)
