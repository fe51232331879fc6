/*
 * Holds a grocery product as a cart stores it. It has the same fields as DarkStoreProductModel,
 * except that the unit is kept in the nested UnitEntity, which carries a name per language.
 */
package com.melrivo.express_common.database.entities

/** A grocery product stored with a cart product (JSON through EntityDarkStoreProductConverter). */
data class EntityDarkStoreProduct(
    val id: String,
    val name: String,
    val price: Float,
    val originalPrice: Float?,
    val visibility: Int?,
    val offer: String?,
    val offerPercent: Float?,
    val description: String,
    val shorDescription: String?,
    val gallery: List<String>?,
    val quantity: Float?,
    val maxQuantity: Float?,
    val qtyPerUnit: Float?,
    val availability: Float?,
    val image: String?,
    val unit: UnitEntity?,
) {
    /**
     * The unit's own code and name, plus a UnitName under each of en, fr and ar; every field may
     * be null.
     */
    data class UnitEntity(
        val code: String?,
        val name: String?,
        val en: UnitName?,
        val fr: UnitName?,
        val ar: UnitName?,
    )

    /**
     * One language's code and name for the unit, both nullable.
     */
    data class UnitName(val code: String?, val name: String?)
}
