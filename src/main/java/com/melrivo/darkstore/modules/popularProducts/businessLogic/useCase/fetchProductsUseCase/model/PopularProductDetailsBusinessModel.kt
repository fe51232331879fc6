/*
 * Carries one popular product's catalogue data, fixed at construction, plus four mutable fields
 * for cart and display state that are set afterwards. Categories are kept as a list of
 * PopularProductCategoryBusinessModel, so a product's equality and hashing reach into each
 * category's own equals and hashCode. Every field, the mutable ones included, takes part in
 * equals, hashCode and toString.
 */
package com.melrivo.darkstore.modules.popularProducts.businessLogic.useCase.fetchProductsUseCase.model

class PopularProductDetailsBusinessModel(
    @JvmField
    val id: String,
    @JvmField
    val price: Double,
    @JvmField
    val originalPrice: Double,
    @JvmField
    val availability: Boolean,
    @JvmField
    val quantityPerUnit: Int,
    @JvmField
    val quantity: Int,
    @JvmField
    val maxQuantity: Int,
    @JvmField
    val image: String,
    @JvmField
    val gallery: List<String>,
    @JvmField
    val description: String,
    @JvmField
    val hasOffer: Boolean,
    @JvmField
    val offerPercent: Double,
    @JvmField
    val unit: String?,
    @JvmField
    val visibility: Int,
    @JvmField
    val name: String,
    categories: ArrayList<PopularProductCategoryBusinessModel>,
    @JvmField
    val isAgeRestrictedProduct: Boolean
) {
    /**
     * The constructor's ArrayList is exposed as a read-only List, but it is the same instance, so
     * any holder of that ArrayList can still change what this field shows.
     */
    @JvmField
    val categories: List<PopularProductCategoryBusinessModel> = categories
    /**
     * This field and the next two start as an empty string, false and 0 and are not constructor
     * parameters, so they must be assigned after construction. They count in equals and hashCode,
     * so changing them while the object is a hash key breaks lookup.
     */
    @JvmField
    var currency: String = ""
    @JvmField
    var isExistsInLocal = false
    @JvmField
    var localQuantity: Int = 0

    /**
     * Defaults to true, so a product allows adding to the cart until some code turns it off.
     */
    @JvmField
    var isAddToCartEnabled = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopularProductDetailsBusinessModel) return false

        if (id != other.id) return false
        // Doubles are compared with compareTo rather than ==, a total order that matches
        // Double.hashCode; for example, 0.0 and -0.0 count as different.
        if (price.compareTo(other.price) != 0) return false
        if (originalPrice.compareTo(other.originalPrice) != 0) return false
        if (currency != other.currency) return false
        if (availability != other.availability) return false
        if (quantityPerUnit != other.quantityPerUnit) return false
        if (quantity != other.quantity) return false
        if (maxQuantity != other.maxQuantity) return false
        if (isExistsInLocal != other.isExistsInLocal) return false
        if (localQuantity != other.localQuantity) return false
        if (image != other.image) return false
        if (gallery != other.gallery) return false
        if (description != other.description) return false
        if (hasOffer != other.hasOffer) return false
        if (offerPercent.compareTo(other.offerPercent) != 0) return false
        if (unit != other.unit) return false
        if (visibility != other.visibility) return false
        if (name != other.name) return false
        if (categories != other.categories) return false
        if (isAddToCartEnabled != other.isAddToCartEnabled) return false
        if (isAgeRestrictedProduct != other.isAgeRestrictedProduct) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + originalPrice.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + (if (availability) 1 else 0)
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
        // A null unit contributes 0, so a null unit and a unit whose hash is 0 give the same hash
        // even though the objects are not equal.
        result = 31 * result + (unit?.hashCode() ?: 0)
        result = 31 * result + visibility
        result = 31 * result + name.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + (if (isAddToCartEnabled) 1 else 0)
        result = 31 * result + (if (isAgeRestrictedProduct) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PopularProductDetailsBusinessModel(id=$id, price=$price, originalPrice=$originalPrice, currency=$currency, availability=$availability, quantityPerUnit=$quantityPerUnit, quantity=$quantity, maxQuantity=$maxQuantity, isExistsInLocal=$isExistsInLocal, localQuantity=$localQuantity, image=$image, gallery=$gallery, description=$description, hasOffer=$hasOffer, offerPercent=$offerPercent, unit=$unit, visibility=$visibility, name=$name, categories=$categories, isAddToCartEnabled=$isAddToCartEnabled, isAgeRestrictedProduct=$isAgeRestrictedProduct)"
    }
}
