/*
 * Maps network cart data and interactor models into cart domain models using stateless extension
 * functions. The receipt mapper derives the combined discount and builds the coupon and
 * currency-conversion sub-models only when their source data qualifies. It falls back to zero or
 * empty values for missing optional numbers and strings. The interactor mappers replace missing
 * nested lists and maps with empty ones, and they fill fields the interactor does not carry with
 * fixed values, such as zero coordinates for a shop.
 */
package com.melrivo.express_cart.data

import com.melrivo.express_cart.data.remote.models.CartDataResponse
import com.melrivo.express_cart.domain.models.CouponModel
import com.melrivo.express_cart.domain.models.CouponType
import com.melrivo.express_cart.domain.models.MoneyConverterModel
import com.melrivo.express_cart.domain.models.OfferProductModel
import com.melrivo.express_cart.domain.models.OfferedProductModel
import com.melrivo.express_cart.domain.models.ProductModel
import com.melrivo.express_cart.domain.models.ProductOfferModel
import com.melrivo.express_cart.domain.models.ProductOptionModel
import com.melrivo.express_cart.domain.models.ProductOptionsModel
import com.melrivo.express_cart.domain.models.ReceiptModel
import com.melrivo.express_cart.domain.models.ShopModel
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor

/**
 * receiptMapper
 */
fun CartDataResponse.asReceiptModel(): ReceiptModel {
    // discountAmount prefers globalDiscountAmount when it is above zero, otherwise it uses
    // discountAmount, and couponDiscount is always added. For example, global 5, discount 3 and
    // coupon 2 give 7, while a null or zero global with discount 3 and coupon 2 gives 5.
    // offerType, phoneCode and userFullName fall back to empty strings.
    return ReceiptModel(
        subtotal = totalBeforeCoupon,
        freeDelivery = freeDelivery,
        deliveryCharge = deliveryCharge,
        serviceCharge = serviceСharge,
        offerType = offerType ?: "",
        discountAmount = (if ((globalDiscountAmount?: 0F) > 0F) (globalDiscountAmount?: 0F) else discountAmount) + couponDiscount,
        coupon = if (couponCode!=null && couponDetails !=null){
            // Built only when couponCode and couponDetails are both non-null. The type string maps
            // exactly: "Percentage" becomes PERCENTAGE, "Flat" becomes FLAT, and anything else,
            // including other casing or null, becomes UNKNOWN. Missing numbers become 0F and
            // missing texts become empty strings.
            CouponModel(
                couponDetails!!.code.orEmpty(),
                when (couponDetails!!.type) {
                    "Percentage" -> CouponType.PERCENTAGE
                    "Flat" -> CouponType.FLAT
                    else -> CouponType.UNKNOWN
                },
                couponDetails!!.amount?: 0F,
                couponDetails!!.maxOff?: 0F,
                couponDetails!!.targetAmount?: 0F,
                couponDetails!!.couponTitle?: "",
                couponDetails!!.couponDedicatedMessage?: "",
            )
        } else null,
        taxValue = taxValue,
        tax = tax,
        total = total,
        loyaltyPoints = loyaltyPoints,
        couponDiscount = couponDiscount,
        countryCode = restaurantDetails.address.countryCode,
        currency = CurrencyModel(code = currencyCode,symbol = currencySymbol),
        phoneCode = restaurantDetails.phone?.code?: "",
        moneyConverter = moneyConverter?.takeIf { it.status == true && it.converted == true }?.let {
            // Reached only when status and converted are both true; otherwise moneyConverter is
            // null. Missing amounts default to 0.0, charged amounts to 0, symbols to "", rate to
            // 0.0 and date to "". Currency codes stay nullable.
            MoneyConverterModel(
                converted = MoneyConverterModel.Info(
                    amount = it.data?.converted?.amount?: 0.0,
                    currencyModel = CurrencyModel(
                        code = it.data?.converted?.currencyCode,
                        symbol = it.data?.converted?.currency?: ""
                    ),
                    chargedAmount = it.data?.converted?.donateAmount?: 0,
                ),
                original = MoneyConverterModel.Info(
                    amount = it.data?.original?.amount?: 0.0,
                    currencyModel = CurrencyModel(
                        code = it.data?.original?.currencyCode,
                        symbol = it.data?.original?.currency?: ""
                    ),
                    chargedAmount = it.data?.original?.donateAmount?: 0,
                ),
                rate = it.data?.rate?: 0.0,
                date = it.data?.date?: ""
            )
        },
        deliveryModePrice = deliveryModePrice,
        userFullName = userDetails?.fullName?: ""
    )
}

/**
 * Cart mapper
 */
fun MelrivoExpressCartInteractor.ShopModel.toDomainModel(): ShopModel = ShopModel(
    id = this.id,
    type = this.type,
    name = this.name,
    deliveryTime = this.deliveryTime,
    nextDayDelivery = this.nextDayDelivery,
    currency = this.currency,
    latitude = 0.0,
    longitude = 0.0,
    minimumCart = this.minimumCart,
    country = this.country,
    city = this.city?: "",
)

/**
 * positionId is always 0 and cartId always empty, so the result carries no cart row identity. The
 * interactor's own id stays the product id.
 */
fun MelrivoExpressCartInteractor.ProductModel.toDomainModel(): ProductModel = ProductModel(
    positionId = 0,
    cartId = "",
    id = this.id,
    categories = this.categories,
    count = this.count,
    maxQuantity = this.maxQuantity,
    title = this.title,
    description = this.description,
    note = this.note,
    price = this.price,
    currency = this.currency,
    options = ProductOptionsModel(
        addons = this.options?.addons?.map {
            // Either a null options object or a null addons list yields an empty list, so the
            // domain model never holds null option lists.
            ProductOptionModel(
                id = it.id,
                parentId = it.parentId,
                name = it.name
            )
        }?: emptyList(),
        basePacks = this.options?.basePacks?.map {
            // basePacks uses the same null-to-empty fallback as addons.
            ProductOptionModel(
                id = it.id,
                parentId = it.parentId,
                name = it.name
            )
        }?: emptyList(),
        typePacks = this.options?.typePacks?.map {
            // typePacks uses the same null-to-empty fallback as addons.
            ProductOptionModel(
                id = it.id,
                parentId = it.parentId,
                name = it.name
            )
        }?: emptyList(),
    ),
    offer = this.offer?.let {
        // A null offer stays null. Inside an offer, a missing displayName becomes an empty map and
        // missing products become an empty list.
        ProductOfferModel(
            id = it.id,
            isActive = it.isActive,
            displayName = it.displayName?: mapOf(),
            type = it.type,
            purchasedNum = it.purchasedNum,
            offeredNum = it.offeredNum,
            cumulative = it.cumulative,
            products = it.products?.map { product ->
                OfferProductModel(
                    id = product.id,
                    title = product.title,
                    description = product.description,
                    discountPercent = product.discountPercent,
                    image = product.image,
                    currentPrice = product.currentPrice,
                    originalPrice = product.originalPrice
                )
            } ?: listOf()
        )
    },
    type = this.type,
    offeredProducts = this.offeredProducts.map {
        // Offered products are copied one for one without null fallbacks. darkStoreProduct is then
        // passed through unchanged, because the interactor already supplies the domain type.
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
    darkStoreProduct = this.darkStoreProduct,
    isCartRecommendedProduct = this.isCartRecommended,
    isGroceryRecommendedProduct = this.isGroceryRecommended,
)
