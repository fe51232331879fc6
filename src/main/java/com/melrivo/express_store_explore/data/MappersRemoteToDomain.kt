/*
 * Converts remote StoreResponse objects into StoreModel domain objects, one per response and in
 * the same order. Missing numbers become 0, missing strings become empty and missing lists or maps
 * become empty, while the pricing category prefers tagPricie over pricingType. Store images and
 * partnership logos are turned into URLs with asImageUrl against the base URL held in
 * MapperRTDHelper. Every mapped store is marked inCoverage, and isFavorite is true for any
 * isFavourite value other than 0. Open, busy and scheduling fields are read directly from
 * storeAvailability and storeCapacityResponse.
 */
package com.melrivo.express_store_explore.data

import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.domain.models.PartnershipDetailsModel
import com.melrivo.express_common.utils.asImageUrl
import com.melrivo.express_store_explore.data.remote.models.StoreResponse
import com.melrivo.express_store_explore.domain.models.StoreDiscountModel
import com.melrivo.express_store_explore.domain.models.StoreModel
import com.melrivo.express_store_explore.domain.models.StoreSpecialOfferModel

/**
 * Builds a new ArrayList and appends to it inside apply, so the result is mutable and an empty
 * input list gives an empty result.
 */
fun List<StoreResponse>.asDomainStoreModel() = arrayListOf<StoreModel>().apply {
    // this@asDomainStoreModel names the list of responses, because a plain this inside apply would
    // refer to the ArrayList being filled.
    this@asDomainStoreModel.forEach {
        add(
            StoreModel(
                id = it.restId,
                name = it.restName,
                rating = it.ratings ?: 0f,
                reviews = it.numberOfReviews ?: 0,
                image = it.image.asImageUrl(MapperRTDHelper.imagesBaseUrl),
                workingTime = it.workingTimeSetting?.entries?.map {
                    // Here it is the map entry, not the response: each entry keeps its key and
                    // becomes a start/end pair, a null startTime or endTime turns into an empty
                    // string, and a null workingTimeSetting gives an empty map.
                    Pair(it.key, Pair(it.value.startTime ?: "", it.value.endTime ?: ""))
                }?.toMap() ?: emptyMap(),
                orderPrepTime = it.time,
                pricingCategory = it.tagPricie ?: it.pricingType ?: 0,
                country = it.country ?: "",
                city = it.city,
                cuisineIDList = it.kitchens?.map { kitchen -> kitchen.id } ?: kotlin.collections.emptyList(),
                address = it.address,
                isFavorite = it.isFavourite != 0,
                isOpen = it.storeAvailability.isOpen,
                isBusy = it.storeCapacityResponse.isBusy,
                busyUntil = it.storeCapacityResponse.busyUntil,
                busyPeriodInMinutes = it.storeCapacityResponse.busyPeriodInMinutes,
                acceptsScheduleOrders = it.storeAvailability.acceptScheduleOrder ?: false,
                freeDelivery = it.offers?.freeDelivery ?: false,
                specialOffers = it.offers?.specialOffers?.map { specialOffer ->
                    StoreSpecialOfferModel(
                        id = specialOffer.id,
                        name = specialOffer.displayName,
                        isActive = specialOffer.status?.let { status -> status > 0 } ?: false
                    )
                } ?: emptyList(),
                discount = if (it.globalDiscount != null) {
                    // A non-null globalDiscount wins over offers.discount and is always marked
                    // active; otherwise the offers discount is used with its own status,
                    // defaulting to inactive, and the discount is null when neither exists. For
                    // example, a response with a globalDiscount amount of 10 and also an offers
                    // discount of 5 gets offerAmount 10.
                    StoreDiscountModel(
                        isActive = true,
                        id = it.restId,
                        offerType = it.globalDiscount.type ?: "",
                        targetAmount = it.globalDiscount.targetAmount ?: 0f,
                        offerAmount = it.globalDiscount.amount ?: 0f,
                        maxOff = it.globalDiscount.maxOff ?: 0f
                    )
                } else it.offers?.discount?.let { discount ->
                    StoreDiscountModel(
                        id = it.restId,
                        offerType = discount.offerType ?: "",
                        targetAmount = discount.targetAmount ?: 0f,
                        offerAmount = discount.offerAmount ?: 0f,
                        maxOff = discount.maxOff ?: 0f,
                        isActive = discount.status ?: false
                    )
                },
                currency = CurrencyModel(
                    code = it.currencyCode,
                    symbol = it.currencySymbol ?: ""
                ),
                deliveryPrice = it.deliveryPrice ?: 0f,
                tags = it.kitchens?.map { kitchen -> kitchen.name } ?: emptyList(),
                storeType = it.storeType ?: "",
                minimumCart = it.minimumCart ?: 0.0,
                lowerPriceForFreeDelivery = it.lowerPriceForFreeDelivery,
                partnershipsDetails = it.partnershipsDetails?.map { response ->
                    PartnershipDetailsModel(
                        response.partnershipName,
                        response.companyName ?: "",
                        response.countryCode ?: "",
                        response.partnershipLogo.asImageUrl(MapperRTDHelper.imagesBaseUrl)
                    )
                } ?: emptyList(),
                inCoverage = true,
                isSaveOnDelivery = it.isSaveOnDelivery ?: false,
                // Total delivery time in minutes; unparsable parts fall back to Int.MAX_VALUE and the
                // total is capped at Int.MAX_VALUE
                minutesUntilAvailable = ((it.storeAvailability.hours?.toIntOrNull() ?: Int.MAX_VALUE).toLong() * 60 + 0 + (it.storeAvailability.minutes?.toIntOrNull()
                    ?: Int.MAX_VALUE)).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            )
        )
    }
}
