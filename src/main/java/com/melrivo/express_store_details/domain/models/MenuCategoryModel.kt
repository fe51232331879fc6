package com.melrivo.express_store_details.domain.models

/** A category of a store's menu with its products. */
data class MenuCategoryModel(val id: String, val name: String, val products: List<ProductModel>)
