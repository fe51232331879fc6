/*
 * Converts remote store, product, offered-product, option and busy-notification responses into
 * domain models through extension functions named asDomainModel. Nullable remote fields get fixed
 * defaults, so the domain models see empty strings, zero, false or empty lists instead of nulls.
 * Every image path goes through provideImageUrl, which reads MapperRTDHelper.isProduction and
 * MapperRTDHelper.imagesBaseUrl, so those must be set before any mapping. Product mapping nests:
 * each offered product inside a product's offer details is mapped by
 * OfferedProductResponse.asDomainModel.
 */
package com.melrivo.express_store_details.data

import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.domain.models.PartnershipDetailsModel
import com.melrivo.express_common.domain.models.UnitModel
import com.melrivo.express_common.utils.asImageUrl
import com.melrivo.express_store_details.data.remote.models.BusyRestaurantNotificationResponse
import com.melrivo.express_store_details.data.remote.models.OfferedProductResponse
import com.melrivo.express_store_details.data.remote.models.ProductOptionResponse
import com.melrivo.express_store_details.data.remote.models.ProductResponse
import com.melrivo.express_store_details.data.remote.models.StoreResponseRestaurant
import com.melrivo.express_store_details.domain.models.BusyRestaurantNotificationModel
import com.melrivo.express_store_details.domain.models.OfferProductModel
import com.melrivo.express_store_details.domain.models.ProductGalleryModel
import com.melrivo.express_store_details.domain.models.ProductModel
import com.melrivo.express_store_details.domain.models.ProductOfferModel
import com.melrivo.express_store_details.domain.models.ProductOptionModel
import com.melrivo.express_store_details.domain.models.StoreDetailsModel
import com.melrivo.express_store_details.domain.models.StoreDiscountModel
import com.melrivo.express_store_details.domain.models.StoreSpecialOfferModel
import kotlin.random.Random

@JvmField
val stubImageArray: List<String> = listOf(
    "https://www.freepnglogos.com/uploads/food-png/food-home-nanoosh-20.png",
    "https://www.freepnglogos.com/uploads/food-png/junk-food-archives-classic-0.png",
    "https://www.freepnglogos.com/uploads/food-png/download-food-png-file-png-image-pngimg-1.png",
    "https://www.freepnglogos.com/uploads/food-png/food-plate-png-transparent-image-pngpix-2.png",
    "https://www.freepnglogos.com/uploads/food-png/food-traverso-restaurant-pizza-and-italian-cuisine-11.png",
    "https://www.freepnglogos.com/uploads/food-png/junk-food-png-transparent-quality-images-png-only-7.png",
    "https://www.freepnglogos.com/uploads/food-png/food-png-transparent-images-png-only-6.png",
    "https://www.freepnglogos.com/uploads/food-png/food-central-gyros-the-best-gyros-chicago-15.png",
    "https://www.freepnglogos.com/uploads/food-png/food-home-nanoosh-20.png",
    "https://www.freepnglogos.com/uploads/food-png/food-plate-png-icons-and-png-backgrounds-33.png",
    ""
)

fun StoreResponseRestaurant.asDomainModel(): StoreDetailsModel {
    return StoreDetailsModel(
        id = this.id,
        name = this.restaurantName,
        rating = this.avgRatings,
        reviews = this.numberOfReviews ?: 0,
        image = this.avatar.provideImageUrl(),
        workingTime = this.timeSetting.map {
            // Each timeSetting entry keeps its key and becomes a (startTime, endTime) pair.
            Pair(it.key, Pair(it.value.startTime, it.value.endTime))
        }.toMap(),
        orderPrepTime = this.time,
        pricingCategory = this.pricingType ?: 0,
        country = this.address.country,
        city = this.address.city,
        cuisineIDList = this.mainCuisine.map { it.id },
        address = this.address.fullAddress,
        isFavorite = this.isFavourite != 0,
        isOpen = this.restaurantAvailability.isOpen,
        isBusy = this.storeCapacityResponse.isBusy,
        busyUntil = this.storeCapacityResponse.busyUntil,
        busyPeriodInMinutes = this.storeCapacityResponse.busyPeriodInMinutes,
        acceptsScheduleOrders = this.acceptScheduleOrder ?: false,
        freeDelivery = this.freeDelivery ?: false,
        specialOffers = this.specialOffers?.map {
            // Only a status above zero counts as active, so zero or a negative status maps to
            // inactive.
            StoreSpecialOfferModel(
                id = it.id,
                displayName = it.displayName,
                isActive = it.status > 0
            )
        } ?: emptyList(),
        currency = CurrencyModel(
            code = this.address.currencyCode,
            symbol = this.address.currencySymbol
        ),
        deliveryPrice = this.estimatedDeliveryPrice,
        tags = this.mainCuisine.map { it.name },
        storeType = this.storeType,
        discount = if (this.discount?.id != null) {
            // Built only when the discount has a non-null id, and then always marked active; a
            // missing type becomes "" and missing amounts become 0f.
            StoreDiscountModel(
                id = this.discount.id,
                offerType = this.discount.type ?: "",
                targetAmount = this.discount.targetAmount ?: 0f,
                offerAmount = this.discount.amount ?: 0f,
                maxOff = this.discount.maxOff ?: 0f,
                isActive = true
            )
        } else null,
        minimumCart = this.minimumCart ?: 0.0,
        partnershipsDetails = this.partnershipsDetails?.map {
            // A missing company name or country code becomes "", and the logo is resolved against
            // the same images base URL as other images.
            PartnershipDetailsModel(
                partnershipName = it.partnershipName,
                companyName = it.companyName ?: "",
                countryCode = it.countryCode ?: "",
                partnershipLogo = it.partnershipLogo.asImageUrl(MapperRTDHelper.imagesBaseUrl),
            )
        } ?: emptyList(),
        inCoverage = this.inCoverage ?: true,
        // In minutes; an unparsable hours or minutes part counts as Int.MAX_VALUE
        minutesUntilAvailable =
        (((this.restaurantAvailability.hours.toIntOrNull() ?: Int.MAX_VALUE).toLong() * 60) +
                (this.restaurantAvailability.minutes.toIntOrNull() ?: Int.MAX_VALUE))
            .coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt(),
        lowerPriceForFreeDelivery = this.lowerPriceForFreeDelivery
    )
}

/**
 * Null or blank input gives "" in production and a random stubImageArray entry otherwise, so the
 * same blank input can give a different URL on each call; any other value is resolved with
 * asImageUrl against MapperRTDHelper.imagesBaseUrl.
 */
fun String?.provideImageUrl(): String {
    return if (null == this || this.isBlank()) {
        if (MapperRTDHelper.isProduction) {
            ""
        } else {
            // until is exclusive, so the index runs from 0 to size - 1 and stays in range.
            stubImageArray[Random.nextInt(from = 0, until = stubImageArray.size)]
        }
    } else {
        this.asImageUrl(MapperRTDHelper.imagesBaseUrl)
    }
}

/**
 * withoutOffer forces the discount flag to false, the percent to 0 and the offer to null, and
 * makes the price prefer originalPrice; defaultCategory is used only when the response has no
 * categories, and isPromoted fills isOrderAgainCategory.
 */
fun ProductResponse.asDomainModel(
    withoutOffer: Boolean,
    defaultCategory: String?,
    isPromoted: Boolean
): ProductModel {
    // True only for an offer string equal to "yes" in any letter case; null or any other text
    // gives false.
    val hasOfferServerValue =
        (!withoutOffer) && this.offer?.equals("yes", ignoreCase = true) == true
    // A null offerPercent gives null here, which becomes 0 in the model.
    val offerPercentAction: Int? = if (withoutOffer) 0 else this.offerPercent

    val offerOfActualProduct: ProductOfferModel? =
        if (!withoutOffer && null != this.offerDetails) {
            // Only status 1 counts as active; missing type and counts become 0, and a missing
            // cumulative flag becomes false.
            ProductOfferModel(
                id = this.offerDetails.id,
                isActive = this.offerDetails.status == 1,
                displayName = this.offerDetails.displayName,
                type = this.offerDetails.type ?: 0,
                purchasedNum = this.offerDetails.purchasedNum ?: 0,
                offeredNum = this.offerDetails.offeredNum ?: 0,
                cumulative = this.offerDetails.cumulatif ?: false,
                products = this.offerDetails.offeredProducts
                    ?.map { it.asDomainModel() } ?: emptyList()
            )
        } else {
            null
        }
    // For example, with originalPrice 10 and currentPrice 8, withoutOffer true gives 10 and false
    // gives 8; with withoutOffer true and a null originalPrice it falls back to 8, and if both are
    // null the model gets 0F.
    val price = if (withoutOffer) this.originalPrice ?: this.currentPrice else this.currentPrice
    // A missing maxQuantity becomes Int.MAX_VALUE, missing quantityPerUnit and visibility become
    // 0, and both recommendation flags are always null from this mapper.
    return ProductModel(
        id = this.id,
        categories = this.categories ?: defaultCategory?.let {
            // Server categories win; otherwise the default category alone; otherwise an empty
            // list.
            listOf(it)
        } ?: listOf(),
        isOrderAgainCategory = isPromoted,
        title = this.name ?: "",
        currentPrice = price ?: 0F,
        originalPrice = this.originalPrice,
        visibility = this.visibility ?: 0,
        description = this.description ?: "",
        priceDiscount = hasOfferServerValue,
        priceDiscountPercent = offerPercentAction ?: 0,
        image = this.image.provideImageUrl(),
        unit = this.unit?.map {
            // Keys are kept as given; a missing unit name or code becomes "", while a missing unit
            // map stays null.
            Pair(
                it.key,
                UnitModel(
                    name = it.value.name ?: "",
                    code = it.value.code ?: ""
                )
            )
        }?.toMap(),
        quantityPerUnit = this.quantityPerUnit ?: 0,
        maxQuantity = this.maxQuantity ?: Int.MAX_VALUE,
        availability = this.availability ?: false,
        hasConfiguration = this.hasConfiguration ?: false,
        gallery = this.gallery?.map {
            // Gallery images go through provideImageUrl, so a blank one can turn into a stub image
            // outside production.
            ProductGalleryModel(image = it.image.provideImageUrl())
        } ?: listOf(),
        offer = offerOfActualProduct,
        isCartRecommendedProduct = null,
        isGroceryRecommendedProduct = null,
    )
}

/**
 * Missing text becomes "", a missing discount percent 0 and a missing price 0F, while orginalPrice
 * passes through even when null.
 */
fun OfferedProductResponse.asDomainModel() =
    OfferProductModel(
        id = this.id,
        title = this.name ?: "",
        description = this.description ?: "",
        discountPercent = this.discountPercent ?: 0,
        image = this.image.provideImageUrl(),
        currentPrice = this.price ?: 0F,
        originalPrice = this.orginalPrice
    )

/**
 * A missing name becomes "", a missing price 0F and a missing visibility 0.
 */
fun ProductOptionResponse.asDomainModel() = ProductOptionModel(
    id = this.id,
    name = this.name ?: "",
    price = this.price ?: 0F,
    visibility = this.visibility ?: 0
)

/**
 * Both flags default to false when the response omits them.
 */
fun BusyRestaurantNotificationResponse.asDomainModel() =
    BusyRestaurantNotificationModel(
        status = this.status ?: false,
        isSubscribed = this.isSubscribed ?: false
    )
