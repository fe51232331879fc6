package com.melrivo.express_favorites.domain.models

/**
 * Domain model used to render a favorite store in the list.
 */
data class FavoriteModel(
    val id: String,
    val name: String,
    val image: String,
    val rating: Float,
    val isOpen: Boolean
)
