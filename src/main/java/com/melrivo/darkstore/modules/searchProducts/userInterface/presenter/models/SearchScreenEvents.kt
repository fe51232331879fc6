/*
 * Two sealed event types carry the outcome of raising or lowering a product's quantity: the
 * affected row index, the new quantity, a success flag and whether the item was newly inserted or
 * already stored locally, with increments also reporting a reached limit and whether add-to-cart
 * stays enabled.
 */
package com.melrivo.darkstore.modules.searchProducts.userInterface.presenter.models

sealed interface SearchScreenEvents {

   data class IncrementProductQuantityResultPresenterModel(
      val result: Boolean,
      val index: Int,
      val quantity: Int,
      val isFirstInsert: Boolean,
      val isExistsInLocal: Boolean,
      val reachQuantityLimit:Boolean,
      val isAddToCartEnabled:Boolean
   ) : SearchScreenEvents

   data class DecrementProductQuantityResultPresenterModel(
      val index: Int,
      val quantity: Int,
      val result: Boolean,
      val isFirstInsert: Boolean,
      val isExistsInLocal: Boolean
   ) : SearchScreenEvents {

      // Hash and string form list `result` first, ahead of the constructor order
      override fun hashCode(): Int {
         // Each field folds in by multiplying by 31, so result=true, index=2, quantity=3,
         // isFirstInsert=false, isExistsInLocal=true gives 33, then 1026, then 31806, then 985987;
         // equals still compares the same five fields.
         var hash = (if (result) 1 else 0) * 31 + index
         hash = hash * 31 + quantity
         hash = hash * 31 + (if (isFirstInsert) 1 else 0)
         return hash * 31 + (if (isExistsInLocal) 1 else 0)
      }

      override fun toString(): String =
         "DecrementProductQuantityResultPresenterModel(result=$result, index=$index, quantity=$quantity, " +
            "isFirstInsert=$isFirstInsert, isExistsInLocal=$isExistsInLocal)"
   }

}
