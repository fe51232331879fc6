/*
 * Holds four immutable values (index, quantity, maxQuantity and a Boolean result) and compares,
 * hashes and prints them by value.
 */
package com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.incrementQuantityUseCase.model

public class IncrementProductQuantityResultBusinessModel(
    public val index: Int,
    public val quantity: Int,
    public val maxQuantity: Int,
    public val result: Boolean
) {

    /**
     * Equal only when all four fields match, with result checked first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IncrementProductQuantityResultBusinessModel) return false

        if (this.result != other.result) return false
        if (this.index != other.index) return false
        if (this.quantity != other.quantity) return false
        if (this.maxQuantity != other.maxQuantity) return false

        return true
    }

    /**
     * Seeds with 1 or 0 from result, then multiplies by 31 and adds each Int in turn. Example:
     * result true, index 2, quantity 3 and maxQuantity 5 give 1, then 33, then 1026, then 31811.
     */
    override fun hashCode(): Int {
        var hash = if (result) 1 else 0
        hash = 31 * hash + index
        hash = 31 * hash + quantity
        hash = 31 * hash + maxQuantity
        return hash
    }

    override fun toString(): String {
        return "IncrementProductQuantityResultBusinessModel(result=$result, index=$index, quantity=$quantity, maxQuantity=$maxQuantity)"
    }
}
