/*
 * Turns stored cart database entities into cart domain models through extension functions that
 * keep no state, so they can be called in any order. The product mapper is the main path: it
 * copies scalar fields and sends its three option lists through the list mapper for options. It
 * rebuilds the nullable offer, the offered products and the dark-store product (with its unit) by
 * hand, field by field. The address mapper is the only one that absorbs failure, turning any
 * exception during construction into a logged null instead of letting it propagate.
 */
package com.melrivo.express_cart.data

import com.melrivo.express_cart.domain.models.OfferProductModel
import com.melrivo.express_cart.domain.models.OfferedProductModel
import com.melrivo.express_cart.domain.models.ProductModel
import com.melrivo.express_cart.domain.models.ProductOfferModel
import com.melrivo.express_cart.domain.models.ProductOptionModel
import com.melrivo.express_cart.domain.models.ProductOptionsModel
import com.melrivo.express_cart.domain.models.ShopModel
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.database.entities.EntityCartAddress
import com.melrivo.express_common.database.entities.EntityCartProduct
import com.melrivo.express_common.database.entities.EntityCartProductOption
import com.melrivo.express_common.database.entities.EntityCartShop
import com.melrivo.express_common.domain.models.DarkStoreProductModel
import com.melrivo.express_common.domain.models.DarkStoreProductUnitModel
import com.melrivo.express_common.domain.models.ProductUnitModel
import timber.log.Timber

/**
 * Copies every shop field one for one, with no defaults, conversion or null handling.
 */
fun EntityCartShop.asDomainModel(): ShopModel = ShopModel(
    id = this.id,
    type = this.type,
    name = this.name,
    deliveryTime = this.deliveryTime,
    nextDayDelivery = this.nextDayDelivery,
    currency = this.currency,
    latitude = this.latitude,
    longitude = this.longitude,
    minimumCart = this.minimumCart,
    country = this.country,
    city = this.city,
)

/**
 * positionId takes the entity's own row id while id takes productId, so the domain product keeps
 * both its cart row identity and its product id. The three option lists go through
 * List<EntityCartProductOption>.asDomainModel below.
 */
fun EntityCartProduct.asDomainModel(): ProductModel =
    ProductModel(
        positionId = this.id,
        cartId = this.cartId,
        id = this.productId,
        categories = this.categories,
        count = this.count,
        maxQuantity = this.maxQuantity,
        title = this.title,
        description = this.description,
        note = this.note,
        price = this.price,
        currency = this.currency,
        options = ProductOptionsModel(
            addons = this.options.addons.asDomainModel(),
            basePacks = this.options.basePacks.asDomainModel(),
            typePacks = this.options.typePacks.asDomainModel(),
        ),
        offer = this.offer?.let {
            // A null offer stays null. Otherwise every offer product is rebuilt one to one, in the
            // same order.
            ProductOfferModel(
                id = it.id,
                isActive = it.isActive,
                displayName = it.displayName,
                type = it.type,
                purchasedNum = it.purchasedNum,
                offeredNum = it.offeredNum,
                cumulative = it.cumulative,
                products = it.products.map { product ->
                    OfferProductModel(
                        id = product.id,
                        title = product.title,
                        description = product.description,
                        discountPercent = product.discountPercent,
                        image = product.image,
                        currentPrice = product.currentPrice,
                        originalPrice = product.originalPrice
                    )
                }
            )
        },
        type = this.type,
        offeredProducts = this.offeredProducts.map {
            // Each offered product is copied field for field, and an empty list maps to an empty
            // list.
            OfferedProductModel(
                id = it.id,
                count = it.count,
                title = it.title,
                description = it.description,
                price = it.price,
                originalPrice = it.originalPrice,
                currency = it.currency
            )
        },
        darkStoreProduct = this.darkStoreProduct?.let {
            // A null dark-store product stays null, and so does a null unit. Within a unit, each
            // of en, fr and ar is mapped on its own, so a unit with only en set yields fr and ar
            // as null.
            DarkStoreProductModel(
                id = it.id,
                name = it.name,
                price = it.price,
                originalPrice = it.originalPrice,
                visibility = it.visibility,
                offerPercent = it.offerPercent,
                offer = it.offer,
                description = it.description,
                shorDescription = it.shorDescription,
                gallery = it.gallery,
                quantity = it.quantity,
                maxQuantity = it.maxQuantity,
                qtyPerUnit = it.qtyPerUnit,
                availability = it.availability,
                image = it.image,
                unit = it.unit?.let { u ->
                    DarkStoreProductUnitModel(
                        code = u.code,
                        name = u.name,
                        en = u.en?.let { pu ->
                            ProductUnitModel(
                                code = pu.code,
                                name = pu.name
                            )
                        },
                        fr = u.fr?.let { pu ->
                            ProductUnitModel(
                                code = pu.code,
                                name = pu.name
                            )
                        },
                        ar = u.ar?.let { pu ->
                            ProductUnitModel(
                                code = pu.code,
                                name = pu.name
                            )
                        },
                    )
                }
            )
        },
        isCartRecommendedProduct = this.isCartRecommendedProduct,
        isGroceryRecommendedProduct = this.isGroceryRecommendedProduct,
    )

/**
 * Keeps only id, parentId and name for each option, in source order. The mapped list is cast to
 * ArrayList to match the declared return type.
 */
fun List<EntityCartProductOption>.asDomainModel(): ArrayList<ProductOptionModel> =
    this.map {
        ProductOptionModel(
            id = it.id,
            parentId = it.parentId,
            name = it.name
        )
    } as ArrayList<ProductOptionModel>

// A missing address fails the mapping and yields null
fun EntityCartAddress?.asNullableDomainModel(): AddressModel? =
    try {
        // On a null receiver, this!! throws NullPointerException before the model is built. After
        // that check, the smart cast lets the remaining fields read this without further checks.
        AddressModel(
            addressId = this!!.addressID,
            type = this.type,
            latitude = this.latitude,
            longitude = this.longitude,
            shortName = this.shortName,
            category = this.category,
            details = this.details
        )
    } catch (ex: Exception) {
        // Logs only the exception message at debug level, so a null address leaves a short log
        // trace and no stack trace.
        Timber.d("EntityCartAddress ${ex.message}")
        // Every caught failure ends here, so callers see null for both a missing address and any
        // other construction error.
        null
    }
