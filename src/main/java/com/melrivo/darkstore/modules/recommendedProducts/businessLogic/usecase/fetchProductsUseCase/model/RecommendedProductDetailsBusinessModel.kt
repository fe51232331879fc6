/*
 * Holds one recommended product's catalogue details and the state the cart flow attaches to it.
 * Constructor values are fixed, while currency, local cart presence, local quantity and
 * add-to-cart flag start at defaults and are assigned afterwards. Equality, hashing and text
 * output all cover every field, mutable ones included, so two instances match only when the
 * catalogue data and the local cart state agree.
 */
package com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.fetchProductsUseCase.model

class RecommendedProductDetailsBusinessModel(
    val price: Double,
    val originalPrice: Double,
    val offerPercent: Double,
    val quantityPerUnit: Int,
    val quantity: Int, val maxQuantity: Int,
    val id: String,
    val image: String,
    val description: String,
    val unit: String?,
    val name: String,
    val gallery: List<String>,
    categories: ArrayList<RecommendedProductCategoryBusinessModel>,
    val isAvailable: Boolean,
    val hasOffer: Boolean,
    val isAgeRestrictedProduct: Boolean,
) {
    /**
     * The incoming ArrayList is stored as the same object under a read-only List type, so this
     * property cannot add or remove categories, though whoever holds the original list still can.
     */
    val categories: List<RecommendedProductCategoryBusinessModel> = categories
    /**
     * Defaults to an empty string, zero, false and true until the owning code fills these in, and
     * equals counts them, so a freshly built copy differs from an enriched one.
     */
    var currency: String = ""
    var isExistsInLocal: Boolean = false
    var localQuantity: Int = 0
    var isAddToCartEnabled: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendedProductDetailsBusinessModel) return false

        if (id != other.id) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches how
        // Double.hashCode behaves, so equal objects still hash alike.
        if (price.compareTo(other.price) != 0) return false
        if (originalPrice.compareTo(other.originalPrice) != 0) return false
        if (currency != other.currency) return false
        if (isAvailable != other.isAvailable) return false
        if (quantityPerUnit != other.quantityPerUnit) return false
        if (quantity != other.quantity) return false
        if (maxQuantity != other.maxQuantity) return false
        // Because mutable cart fields take part here, changing localQuantity from 0 to 2 makes a
        // stored instance unequal to its earlier self.
        if (isExistsInLocal != other.isExistsInLocal) return false
        if (localQuantity != other.localQuantity) return false
        if (image != other.image) return false
        if (gallery != other.gallery) return false
        if (description != other.description) return false
        if (hasOffer != other.hasOffer) return false
        if (offerPercent.compareTo(other.offerPercent) != 0) return false
        if (unit != other.unit) return false
        if (name != other.name) return false
        if (categories != other.categories) return false
        if (isAddToCartEnabled != other.isAddToCartEnabled) return false
        if (isAgeRestrictedProduct != other.isAgeRestrictedProduct) return false

        return true
    }

    // Booleans contribute 1 or 0 to the hash.
    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal instances give equal hashes, and any cart-state
        // change also changes the hash of an instance already used as a map key.
        var result = id.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + originalPrice.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + (if (isAvailable) 1 else 0)
        result = 31 * result + quantityPerUnit
        result = 31 * result + quantity
        result = 31 * result + maxQuantity
        result = 31 * result + (if (isExistsInLocal) 1 else 0)
        result = 31 * result + localQuantity
        result = 31 * result + image.hashCode()
        result = 31 * result + gallery.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (if (hasOffer) 1 else 0)
        result = 31 * result + offerPercent.hashCode()
        // A null unit adds 0 at this step.
        result = 31 * result + (unit?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + (if (isAddToCartEnabled) 1 else 0)
        result = 31 * result + (if (isAgeRestrictedProduct) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "RecommendedProductDetailsBusinessModel(id=$id, price=$price, originalPrice=$originalPrice, currency=$currency, isAvailable=$isAvailable, quantityPerUnit=$quantityPerUnit, quantity=$quantity, maxQuantity=$maxQuantity, isExistsInLocal=$isExistsInLocal, localQuantity=$localQuantity, image=$image, gallery=$gallery, description=$description, hasOffer=$hasOffer, offerPercent=$offerPercent, unit=$unit, name=$name, categories=$categories, isAddToCartEnabled=$isAddToCartEnabled, isAgeRestrictedProduct=$isAgeRestrictedProduct)"
    }
}
