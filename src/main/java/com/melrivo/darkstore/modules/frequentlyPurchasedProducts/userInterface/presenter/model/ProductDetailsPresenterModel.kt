/*
 * Holds one product's display values as a data class implementing
 * HomeProductDetailsViewItemInterface. Most fields are read-only, but isExistsInLocal,
 * localQuantity and isFirstInsert are declared var so they can change after construction. Its
 * hand-written equals and hashCode each cover all twenty-one constructor properties in declaration
 * order. Two instances therefore match only when every value agrees, and changing any of the three
 * var fields changes both results.
 */
package com.melrivo.darkstore.modules.frequentlyPurchasedProducts.userInterface.presenter.model

import com.melrivo.darkstore.customeView.homeProductsList.HomeProductDetailsViewItemInterface

/**
 * Properties marked override come from the interface, while quantityPerUnit, quantity,
 * maxQuantity, gallery, description, displayReductionPercentage and unit exist only on this class.
 */
data class ProductDetailsPresenterModel(
  override val id: String,
  override val price: String,
  override val originalPrice: String,
  override val currency: String,
  override val isAvailable: Boolean,
  val quantityPerUnit: Int,
  val quantity: Int,
  val maxQuantity: Int,
  override var isExistsInLocal: Boolean,
  override var localQuantity: Int,
  override var isFirstInsert: Boolean,
  override val image: String,
  val gallery: List<String>,
  val description: String?,
  override val hasOffer: Boolean,
  override val offerPercent: String,
  val displayReductionPercentage: Boolean,
  val unit: String?,
  override val name: String,
  override val isAddToCartEnabled: Boolean,
  override val isAgeRestrictedProduct: Boolean
) : HomeProductDetailsViewItemInterface {
  override
  /**
   * Returns true at once for the same reference and false for any other type, then stops at the
   * first property that differs. gallery uses List equality, so the same image strings in a
   * different order count as unequal.
   */
  fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProductDetailsPresenterModel) return false
    if (id != other.id) return false
    if (price != other.price) return false
    if (originalPrice != other.originalPrice) return false
    if (currency != other.currency) return false
    if (isAvailable != other.isAvailable) return false
    if (quantityPerUnit != other.quantityPerUnit) return false
    if (quantity != other.quantity) return false
    if (maxQuantity != other.maxQuantity) return false
    if (isExistsInLocal != other.isExistsInLocal) return false
    if (localQuantity != other.localQuantity) return false
    if (isFirstInsert != other.isFirstInsert) return false
    if (image != other.image) return false
    if (gallery != other.gallery) return false
    // A null description equals only another null description.
    if (description != other.description) return false
    if (hasOffer != other.hasOffer) return false
    if (offerPercent != other.offerPercent) return false
    if (displayReductionPercentage != other.displayReductionPercentage) return false
    if (unit != other.unit) return false
    if (name != other.name) return false
    if (isAddToCartEnabled != other.isAddToCartEnabled) return false
    if (isAgeRestrictedProduct != other.isAgeRestrictedProduct) return false

    return true
  }

  override
  /**
   * Folds each property into a running result by multiplying by 31 and adding that property's
   * hash. Booleans add 1 or 0, and a null description or unit adds 0. Example: with an id hash of
   * 5 and a price hash of 7, the first two steps give 31*5+7 = 162. Int arithmetic wraps silently
   * on overflow.
   */
  fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + price.hashCode()
    result = 31 * result + originalPrice.hashCode()
    result = 31 * result + currency.hashCode()
    result = 31 * result + (if (isAvailable) 1 else 0) // Boolean
    result = 31 * result + quantityPerUnit
    result = 31 * result + quantity
    result = 31 * result + maxQuantity
    result = 31 * result + (if (isExistsInLocal) 1 else 0) // Boolean
    result = 31 * result + localQuantity
    result = 31 * result + (if (isFirstInsert) 1 else 0) // Boolean
    result = 31 * result + image.hashCode()
    result = 31 * result + gallery.hashCode()
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + (if (hasOffer) 1 else 0) // Boolean
    result = 31 * result + offerPercent.hashCode()
    result = 31 * result + (if (displayReductionPercentage) 1 else 0) // Boolean
    result = 31 * result + (unit?.hashCode() ?: 0)
    result = 31 * result + name.hashCode()
    result = 31 * result + (if (isAddToCartEnabled) 1 else 0) // Boolean
    result = 31 * result + (if (isAgeRestrictedProduct) 1 else 0) // Boolean
    return result
  }

}
