/*
 * Defines the screen events a presenter can emit; each nested data class implements the
 * ScreenEvents marker so a receiver can branch on the event type.
 */
package com.melrivo.darkstore.modules.similarProducts.userInterface.presenter.model

interface ScreenEvents {
    /**
     * Relies on the data-class generated equals, hashCode and toString, which follow declaration
     * order.
     */
    data class IncrementProductQuantityResult(
        val result: Boolean,
        val index: Int,
        val quantity: Int,
        val isFirstInsert: Boolean,
        val isExistsInLocal: Boolean,
        val reachQuantityLimit: Boolean,
        val isAddToCartEnabled: Boolean
    ) : ScreenEvents

    data class DecrementProductQuantityResult(
        val index: Int,
        val quantity: Int,
        val result: Boolean,
        val isFirstInsert: Boolean,
        val isExistsInLocal: Boolean
    ) : ScreenEvents {

        // Hashes fields with result first; booleans count as 1/0.
        override fun hashCode(): Int {
            // Example: false, 0, 1, false, true gives 0, 0, 1, 31, then 962.
            var hash = if (result) 1 else 0
            hash = hash * 31 + index
            hash = hash * 31 + quantity
            hash = hash * 31 + (if (isFirstInsert) 1 else 0)
            return hash * 31 + (if (isExistsInLocal) 1 else 0)
        }

        /**
         * Lists result before index, not in constructor order.
         */
        override fun toString(): String =
            "DecrementProductQuantityResult(result=$result, index=$index, quantity=$quantity, " +
                "isFirstInsert=$isFirstInsert, isExistsInLocal=$isExistsInLocal)"
    }
}
