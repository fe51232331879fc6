/*
 * Holds a special offer's id, active flag and a string-to-string name map.
 */
package com.melrivo.express_search.domain.models

data class StoreSpecialOfferModel private constructor(
    val id: String,
    val isActive: Boolean,
    val name: Map<String, String>,
) {
    /**
     * Callers pass name before the active flag.
     */
    constructor(
        id: String,
        name: Map<String, String>,
        isActive: Boolean,
    ) : this(id, isActive, name)
}
