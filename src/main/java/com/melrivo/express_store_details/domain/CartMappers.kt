/*
 * Converts this module's store and product models into the cart interactor's shop and product-line
 * models, which the product details model builds when adding to the cart. asCartShop sets
 * nextDayDelivery only for a store that is closed but takes scheduled orders. asCartProduct takes
 * the currency and the type from the store passed in, not from the product, so the line must be
 * built with the same store as its shop model.
 */
package com.melrivo.express_store_details.domain

import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor
import com.melrivo.express_store_details.domain.models.ProductModel
import com.melrivo.express_store_details.domain.models.StoreDetailsModel

/** The store as the cart keeps it; a closed store that takes scheduled orders delivers the next day. */
fun StoreDetailsModel.asCartShop() = MelrivoExpressCartInteractor.ShopModel(
    id = id,
    type = storeType,
    name = name,
    deliveryTime = orderPrepTime,
    nextDayDelivery = !isOpen && acceptsScheduleOrders,
    country = country,
    city = city,
    cuisineIDList = cuisineIDList,
    currency = currency,
    minimumCart = minimumCart,
)

/** [count] of the product, at [price] each (its options included), as a cart line. */
fun ProductModel.asCartProduct(
    store: StoreDetailsModel,
    count: Int,
    price: Float = currentPrice,
    note: String = "",
    options: MelrivoExpressCartInteractor.ProductOptionsModel? = null,
    offeredProducts: List<MelrivoExpressCartInteractor.OfferedProductModel> = emptyList(),
) = MelrivoExpressCartInteractor.ProductModel(
    id = id,
    categories = categories,
    isOrderAgainCategory = isOrderAgainCategory,
    count = count,
    maxQuantity = maxQuantity,
    title = title,
    description = description,
    note = note,
    price = price,
    currency = store.currency,
    options = options,
    offer = offer?.let {
        // The offer's fields are passed by position, so their order must follow the cart offer
        // model's constructor; a product with no offer gets a null offer.
        MelrivoExpressCartInteractor.ProductOfferModel(
            it.id, it.isActive, it.displayName, it.type, it.purchasedNum, it.offeredNum, it.cumulative,
            it.products,
        )
    },
    offeredProducts = offeredProducts,
    type = store.storeType,
    image = image,
    availability = availability,
    gallery = gallery.map { it.image },
    quantityPerUnit = quantityPerUnit,
    hasOffer = priceDiscount,
    offerPercent = priceDiscountPercent,
    unit = unit,
    isCartRecommended = isCartRecommendedProduct,
    isGroceryRecommended = isGroceryRecommendedProduct,
)
