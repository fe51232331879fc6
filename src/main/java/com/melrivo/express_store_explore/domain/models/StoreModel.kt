/*
 * Carries the data for one store as an immutable value: identity, rating, schedule, availability,
 * delivery pricing, offers, discount and currency. Being a data class, it gets copy and structural
 * equality across every constructor property.
 */
package com.melrivo.express_store_explore.domain.models

import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.domain.models.PartnershipDetailsModel

/**
 * Nullable properties such as city, busyUntil, discount and lowerPriceForFreeDelivery may be
 * absent, while the non-null lists can still be empty. workingTime maps each string key to a pair
 * of strings, and equality compares these maps and lists by content.
 */
data class StoreModel(
    val id: String,
    val name: String,
    val rating: Float,
    val reviews: Int,
    val image: String,
    val workingTime: Map<String, Pair<String, String>>,
    val orderPrepTime: String,
    val pricingCategory: Int,
    val country: String,
    val city: String?,
    val cuisineIDList: List<String>?,
    val address: String,
    val isFavorite: Boolean,
    val isOpen: Boolean,
    val isBusy: Boolean,
    val busyUntil: String?,
    val busyPeriodInMinutes: Int?,
    val acceptsScheduleOrders: Boolean,
    val freeDelivery: Boolean,
    val specialOffers: List<StoreSpecialOfferModel>,
    val discount: StoreDiscountModel?,
    val currency: CurrencyModel,
    val deliveryPrice: Float,
    val tags: List<String>,
    val storeType: String,
    val minimumCart: Double,
    val partnershipsDetails: List<PartnershipDetailsModel>,
    val isSaveOnDelivery: Boolean,
    val inCoverage: Boolean,
    val minutesUntilAvailable: Int,
    val lowerPriceForFreeDelivery: Double?,
)
