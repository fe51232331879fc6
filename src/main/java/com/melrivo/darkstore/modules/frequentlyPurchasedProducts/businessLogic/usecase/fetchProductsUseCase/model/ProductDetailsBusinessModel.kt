/*
 * Holds one product's prices, stock counts, media, text and categories, plus four mutable fields
 * set after construction. It gives the class value semantics by hand. equals and hashCode cover
 * the same twenty fields, the mutable ones included, so the two stay consistent, and toString
 * prints them in the same order. Because mutable fields take part in equality, changing one after
 * the object goes into a hash-based set, or is used as a map key, leaves it filed under a stale
 * hash.
 */
package com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.fetchProductsUseCase.model

public class ProductDetailsBusinessModel(
    public val price: Double,
    public val originalPrice: Double,
    public val offerPercent: Double,
    public val quantityPerUnit: Int,
    public val quantity: Int,
    public val maxQuantity: Int,
    public val id: String,
    public val image: String,
    public val description: String,
    public val unit: String?,
    public val name: String,
    public val gallery: List<String>,
    categories: ArrayList<ProductCategoryBusinessModel>,
    public val isAvailable: Boolean,
    public val hasOffer: Boolean,
    public val isAgeRestrictedProduct: Boolean
) {
    /**
     * Stores the caller's ArrayList reference typed as a read-only List; nothing is copied, so
     * later changes the caller makes to that list show up here and in equals and hashCode.
     */
    public val categories: List<ProductCategoryBusinessModel> = categories
    /**
     * These four fields start at fixed defaults and are assigned after construction, and each one
     * takes part in equals and hashCode.
     */
    public var currency: String = ""
    public var isExistsInLocal: Boolean = false
    public var localQuantity: Int = 0
    public var isAddToCartEnabled: Boolean = true

    /**
     * The same reference returns true at once; otherwise every field must match, with gallery and
     * categories compared element by element in order through List equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailsBusinessModel) return false

        if (this.id != other.id) return false
        // The three Double fields are compared with compareTo, and the same three feed hashCode
        // through Double.hashCode.
        if (this.price.compareTo(other.price) != 0) return false
        if (this.originalPrice.compareTo(other.originalPrice) != 0) return false
        if (this.currency != other.currency) return false
        if (this.isAvailable != other.isAvailable) return false
        if (this.quantityPerUnit != other.quantityPerUnit) return false
        if (this.quantity != other.quantity) return false
        if (this.maxQuantity != other.maxQuantity) return false
        if (this.isExistsInLocal != other.isExistsInLocal) return false
        if (this.localQuantity != other.localQuantity) return false
        if (this.image != other.image) return false
        if (this.gallery != other.gallery) return false
        if (this.description != other.description) return false
        if (this.hasOffer != other.hasOffer) return false
        if (this.offerPercent.compareTo(other.offerPercent) != 0) return false
        if (this.unit != other.unit) return false
        if (this.name != other.name) return false
        if (this.categories != other.categories) return false
        if (this.isAddToCartEnabled != other.isAddToCartEnabled) return false
        if (this.isAgeRestrictedProduct != other.isAgeRestrictedProduct) return false

        return true
    }

    /**
     * Starts from id's hash, then for each later field multiplies by 31 and adds that field's
     * hash, where true adds 1, false adds 0 and a null unit adds 0; Int arithmetic wraps on
     * overflow. Example: if id hashes to 1 and price hashes to 2, the value after the price step
     * is 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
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
        result = 31 * result + (unit?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + (if (isAddToCartEnabled) 1 else 0)
        result = 31 * result + (if (isAgeRestrictedProduct) 1 else 0)
        return result
    }

    /**
     * Prints all twenty fields in the same order that equals checks them.
     */
    override fun toString(): String {
        return "ProductDetailsBusinessModel(id=$id, price=$price, originalPrice=$originalPrice, currency=$currency, isAvailable=$isAvailable, quantityPerUnit=$quantityPerUnit, quantity=$quantity, maxQuantity=$maxQuantity, isExistsInLocal=$isExistsInLocal, localQuantity=$localQuantity, image=$image, gallery=$gallery, description=$description, hasOffer=$hasOffer, offerPercent=$offerPercent, unit=$unit, name=$name, categories=$categories, isAddToCartEnabled=$isAddToCartEnabled, isAgeRestrictedProduct=$isAgeRestrictedProduct)"
    }
}
