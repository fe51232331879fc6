package com.melrivo.express_store_explore.domain.models

data class StoreSpecialOfferModel(
    val id: String,
    val name: Map<String, String>,
    val isActive: Boolean,
) {
    // Hash and text use the order id, isActive, name rather than the constructor order.
    override fun hashCode(): Int {
        // equals stays generated over the same three properties, so equal offers always get equal
        // hashes.
        var result = id.hashCode()
        result = result * 31 + isActive.hashCode()
        return result * 31 + name.hashCode()
    }

    override fun toString(): String =
        "StoreSpecialOfferModel(id=$id, isActive=$isActive, name=$name)"
}
