/*
 * Holds one category of a popular product as an id, a name and a parent value, all non-null
 * strings. Equality covers all three, so two instances built from the same three strings compare
 * equal and hash alike.
 */
package com.melrivo.darkstore.modules.popularProducts.businessLogic.useCase.fetchProductsUseCase.model

class PopularProductCategoryBusinessModel(
    @JvmField
    val id: String,
    @JvmField
    val name: String,
    @JvmField
    val parent:String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopularProductCategoryBusinessModel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (parent != other.parent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + parent.hashCode()
        return result
    }

    override fun toString(): String {
        return "PopularProductCategoryBusinessModel(id=$id, name=$name, parent=$parent)"
    }
}
