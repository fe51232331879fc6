/*
 * Converts the cart interactor's models into the Room entities the cart tables store, and a stored
 * shop back into the interactor's shop model. The shop does not survive the round trip exactly:
 * coordinates are stored as 0.0, country and phone codes as "", and a null city as "".
 * ProductModel.asEntity builds a whole new cart line and hands its nested options, offer, offered
 * products and grocery data to the smaller converters below. MelrivoExpressCart uses these when it
 * adds lines and when it reads the cart's shop.
 */
package com.melrivo.express_cart.data

import com.melrivo.express_common.database.entities.EntityCartOfferedProduct
import com.melrivo.express_common.database.entities.EntityCartProduct
import com.melrivo.express_common.database.entities.EntityCartProductOption
import com.melrivo.express_common.database.entities.EntityCartProductOptions
import com.melrivo.express_common.database.entities.EntityCartShop
import com.melrivo.express_common.database.entities.EntityDarkStoreProduct
import com.melrivo.express_common.database.entities.EntityProductOffer
import com.melrivo.express_common.domain.models.DarkStoreProductModel
import com.melrivo.express_common.domain.models.ProductUnitModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor.ProductModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor.ProductOptionModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor.ShopModel

/** The shop as the cart stores it; its position and phone details are not known to the caller. */
fun ShopModel.asEntity(): EntityCartShop = EntityCartShop(
    id = id,
    type = type,
    name = name,
    deliveryTime = deliveryTime,
    nextDayDelivery = nextDayDelivery,
    currency = currency,
    latitude = 0.0,
    longitude = 0.0,
    minimumCart = minimumCart,
    country = country,
    city = city.orEmpty(),
    countryCode = "",
    phoneCode = "",
)

/**
 * Arguments are positional, so their order must follow ShopModel's constructor; a null city was
 * stored as "" and comes back as "", not null.
 */
fun EntityCartShop.asShopModel(): ShopModel =
    ShopModel(id, type, name, deliveryTime, nextDayDelivery, country, city, currency, minimumCart)

/** A new cart line (its row id is given by the table) for the product under productId. */
fun ProductModel.asEntity(productId: String): EntityCartProduct = EntityCartProduct(
    id = 0,
    cartId = "",
    productId = productId,
    categories = categories,
    count = count,
    maxQuantity = maxQuantity,
    title = title,
    description = description,
    note = note,
    price = price,
    currency = currency,
    options = EntityCartProductOptions(
        options?.addons.asEntity(), options?.basePacks.asEntity(), options?.typePacks.asEntity()
    ),
    offer = offer?.let {
        // The offer is copied field by field; a null product list becomes an empty one, and each
        // product is passed positionally into EntityProductOffer.OfferProduct.
        EntityProductOffer(
            it.id, it.isActive, it.displayName, it.type, it.purchasedNum, it.offeredNum, it.cumulative,
            it.products.orEmpty().map { p ->
                EntityProductOffer.OfferProduct(
                    p.id, p.title, p.description, p.discountPercent, p.image, p.currentPrice, p.originalPrice
                )
            }
        )
    },
    offeredProducts = offeredProducts.map {
        // Each product given with the offer keeps its id, count, title, description, both prices
        // and currency.
        EntityCartOfferedProduct(it.id, it.count, it.title, it.description, it.price, it.originalPrice, it.currency)
    },
    type = type,
    darkStoreProduct = darkStoreProduct?.asEntity(),
    isGroceryRecommendedProduct = isGroceryRecommended,
    isCartRecommendedProduct = isCartRecommended,
)

/**
 * A null list maps to an empty one, so a product without options gets three empty lists; addToCart
 * and getSimilarProductCount compare lines by these options, so null and empty options match.
 */
private fun List<ProductOptionModel>?.asEntity(): List<EntityCartProductOption> =
    orEmpty().map { EntityCartProductOption(it.id, it.parentId, it.name) }

/**
 * Keeps a unit name's code and name, used for each language of a grocery product's unit.
 */
private fun ProductUnitModel.asEntity() = EntityDarkStoreProduct.UnitName(code, name)

/**
 * Grocery data is copied positionally in the entity's constructor order; a present unit keeps its
 * code and name, and each missing language name (en, fr, ar) stays null.
 */
fun DarkStoreProductModel.asEntity(): EntityDarkStoreProduct = EntityDarkStoreProduct(
    id, name, price, originalPrice, visibility, offer, offerPercent, description, shorDescription, gallery,
    quantity, maxQuantity, qtyPerUnit, availability, image,
    unit?.let { EntityDarkStoreProduct.UnitEntity(it.code, it.name, it.en?.asEntity(), it.fr?.asEntity(), it.ar?.asEntity()) },
)
