/*
 * Reports the outcome of raising a popular product's quantity as a success flag, an index, a
 * quantity, a maximum quantity and whether adding to the cart stays enabled. Equality and hashing
 * cover all five fields.
 */
package com.melrivo.darkstore.modules.popularProducts.businessLogic.useCase.incrementQuantityUseCase.model

class IncrementPopularProductQuantityResultBusinessModel(
    @JvmField
    val index: Int,
    @JvmField
    val quantity: Int,
    @JvmField
    val maxQuantity: Int,
    @JvmField
    val result: Boolean,
    @JvmField
    val isAddToCartEnabled: Boolean
) {
    /**
     * Takes result first, unlike the primary constructor, and fixes isAddToCartEnabled to true.
     */
    constructor(result: Boolean, index: Int, quantity: Int, maxQuantity: Int) :
            this(index, quantity, maxQuantity, result, true)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IncrementPopularProductQuantityResultBusinessModel) return false

        if (result != other.result) return false
        if (index != other.index) return false
        if (quantity != other.quantity) return false
        if (maxQuantity != other.maxQuantity) return false
        if (isAddToCartEnabled != other.isAddToCartEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Named result1 so it does not shadow the result field. With result true, zeros elsewhere
        // and the flag true, it goes 1, 31, 961, 29791, then 923522.
        var result1 = if (result) 1 else 0
        result1 = 31 * result1 + index
        result1 = 31 * result1 + quantity
        result1 = 31 * result1 + maxQuantity
        result1 = 31 * result1 + (if (isAddToCartEnabled) 1 else 0)
        return result1
    }

    override fun toString(): String {
        return "IncrementPopularProductQuantityResultBusinessModel(result=$result, index=$index, quantity=$quantity, maxQuantity=$maxQuantity, isAddToCartEnabled=$isAddToCartEnabled)"
    }
}
