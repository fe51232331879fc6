/*
 * Defines events reporting the outcome of decrementing or incrementing a product quantity. Each
 * event carries a success flag, an index, the resulting quantity and the isFirstInsert and
 * isExistsInLocal flags. The increment result also carries reachQuantityLimit. Both are data
 * classes with hand-written equals and hashCode over all of their properties.
 */
package com.melrivo.darkstore.modules.frequentlyPurchasedProducts.userInterface.presenter.model

sealed interface ScreenEvents {
  data class DecrementProductQuantityResult(
    val result: Boolean,
    val index: Int,
    val quantity: Int,
    val isFirstInsert: Boolean,
    val isExistsInLocal: Boolean,
  ) : ScreenEvents {
    override
    /**
     * Equal only when all five values match. A decrement and an increment result never compare
     * equal, because the type check rejects the other class.
     */
    fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DecrementProductQuantityResult) return false
      if (result != other.result) return false
      if (index != other.index) return false
      if (quantity != other.quantity) return false
      if (isFirstInsert != other.isFirstInsert) return false
      if (isExistsInLocal != other.isExistsInLocal) return false

      return true
    }

    override
    fun hashCode(): Int {
      // Seeds the hash with result as 1 or 0, then folds in the rest with a multiplier of 31.
      // Example: result true and index 2 give 31*1+2 = 33 before quantity is added.
      var result1 = if (result) 1 else 0
      result1 = 31 * result1 + index
      result1 = 31 * result1 + quantity
      result1 = 31 * result1 + (if (isFirstInsert) 1 else 0)
      result1 = 31 * result1 + (if (isExistsInLocal) 1 else 0)
      return result1
    }
  }

  data class IncrementProductQuantityResult(
    val result: Boolean,
    val index: Int,
    val quantity: Int,
    val isFirstInsert: Boolean,
    val isExistsInLocal: Boolean,
    val reachQuantityLimit: Boolean,
  ) : ScreenEvents {
    override
    fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is IncrementProductQuantityResult) return false
      if (result != other.result) return false
      if (index != other.index) return false
      if (quantity != other.quantity) return false
      if (isFirstInsert != other.isFirstInsert) return false
      if (isExistsInLocal != other.isExistsInLocal) return false
      // reachQuantityLimit is the one extra check, so two increment results that differ only in
      // that flag are unequal.
      if (reachQuantityLimit != other.reachQuantityLimit) return false

      return true
    }

    override
    fun hashCode(): Int {
      var result1 = if (result) 1 else 0
      result1 = 31 * result1 + index
      result1 = 31 * result1 + quantity
      result1 = 31 * result1 + (if (isFirstInsert) 1 else 0)
      result1 = 31 * result1 + (if (isExistsInLocal) 1 else 0)
      // reachQuantityLimit is added last as a sixth term, 1 or 0, after the same five terms the
      // decrement result uses.
      result1 = 31 * result1 + (if (reachQuantityLimit) 1 else 0)
      return result1
    }
  }
}
