/*
 * Holds one similar product as shown on screen and exposes its fields through
 * HomeProductDetailsViewItemInterface. Only localQuantity, isExistsInLocal and isFirstInsert are
 * var, so the local cart state can be updated in place while the rest stay fixed. The custom
 * hashCode and toString cover every constructor property, and equals is still the data-class one
 * over the same properties, so equal instances keep equal hashes.
 */
package com.melrivo.darkstore.modules.similarProducts.userInterface.presenter.model

import com.melrivo.darkstore.customeView.homeProductsList.HomeProductDetailsViewItemInterface

data class SimilarProductsPresenterModel(
    val quantityPerUnit: Int,
    val quantity: Int,
    val maxQuantity: Int,
    override var localQuantity: Int,
    override val id: String,
    override val price: String?,
    override val originalPrice: String?,
    override val currency: String,
    override val image: String,
    val description: String?,
    override val offerPercent: String?,
    val unit: String?,
    override val name: String,
    val gallery: List<String>,
    override val isAvailable: Boolean,
    override var isExistsInLocal: Boolean,
    override var isFirstInsert: Boolean,
    override val hasOffer: Boolean,
    val displayReductionPercentage: Boolean,
    override val isAddToCartEnabled: Boolean,
    override val isAgeRestrictedProduct: Boolean,
) : HomeProductDetailsViewItemInterface {

    // Hashes fields starting from id; booleans count as 1/0, null strings as 0.
    override fun hashCode(): Int {
        // Fields are mixed in a different order from the constructor, so reordering these lines
        // changes every hash value.
        var hash = id.hashCode()
        hash = hash * 31 + price.hashCode()
        hash = hash * 31 + originalPrice.hashCode()
        hash = hash * 31 + currency.hashCode()
        hash = hash * 31 + (if (isAvailable) 1 else 0)
        hash = hash * 31 + quantityPerUnit
        hash = hash * 31 + quantity
        hash = hash * 31 + maxQuantity
        hash = hash * 31 + (if (isExistsInLocal) 1 else 0)
        // Reflects in-place edits to localQuantity, so the hash can differ before and after a
        // quantity change.
        hash = hash * 31 + localQuantity
        hash = hash * 31 + (if (isFirstInsert) 1 else 0)
        hash = hash * 31 + image.hashCode()
        // Depends on the list's elements and their order, following the List hashCode contract.
        hash = hash * 31 + gallery.hashCode()
        hash = hash * 31 + description.hashCode()
        hash = hash * 31 + (if (hasOffer) 1 else 0)
        hash = hash * 31 + offerPercent.hashCode()
        hash = hash * 31 + (if (displayReductionPercentage) 1 else 0)
        hash = hash * 31 + unit.hashCode()
        hash = hash * 31 + name.hashCode()
        hash = hash * 31 + (if (isAddToCartEnabled) 1 else 0)
        return hash * 31 + (if (isAgeRestrictedProduct) 1 else 0)
    }

    override fun toString(): String =
        "SimilarProductsPresenterModel(id=$id, price=$price, originalPrice=$originalPrice, " +
            "currency=$currency, isAvailable=$isAvailable, quantityPerUnit=$quantityPerUnit, " +
            "quantity=$quantity, maxQuantity=$maxQuantity, isExistsInLocal=$isExistsInLocal, " +
            "localQuantity=$localQuantity, isFirstInsert=$isFirstInsert, image=$image, " +
            "gallery=$gallery, description=$description, hasOffer=$hasOffer, " +
            "offerPercent=$offerPercent, displayReductionPercentage=$displayReductionPercentage, " +
            "unit=$unit, name=$name, isAddToCartEnabled=$isAddToCartEnabled, " +
            "isAgeRestrictedProduct=$isAgeRestrictedProduct)"
}
