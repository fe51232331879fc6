/*
 * Holds one store's details and classifies it from storeType and discount: "store" marks a
 * supermarket, any value other than that and "dark_store" counts as a restaurant, and a global
 * discount applies only when a discount exists and is active.
 */
package com.melrivo.express_store_details.domain.models

import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.domain.models.PartnershipDetailsModel

data class StoreDetailsModel(
    val id: String,
    val name: String,
    val rating: Float,
    val reviews: Int,
    val image: String,
    val workingTime: Map<String, Pair<String?, String?>>,
    val orderPrepTime: String,
    val pricingCategory: Int,
    val country: String,
    val city: String,
    val cuisineIDList: List<String>,
    val address: String,
    val isFavorite: Boolean,
    val isOpen: Boolean,
    val isBusy: Boolean,
    val busyUntil: String?,
    val busyPeriodInMinutes: Int?,
    val acceptsScheduleOrders: Boolean,
    val freeDelivery: Boolean,
    val specialOffers: List<StoreSpecialOfferModel>,
    val currency: CurrencyModel,
    val deliveryPrice: Float,
    val tags: List<String>,
    val storeType: String,
    val discount: StoreDiscountModel?,
    val minimumCart: Double,
    val partnershipsDetails:List<PartnershipDetailsModel>,
    val inCoverage: Boolean,
    val minutesUntilAvailable: Int,
    val lowerPriceForFreeDelivery: Double?
){
    /**
     * Any storeType besides "store" and "dark_store", including unexpected values, is treated as a
     * restaurant.
     */
    fun isRestaraunt() :Boolean{
        return !isSuperMarket() && storeType!= "dark_store"
    }

    /**
     * Because discount is a val, the null check smart-casts it, so isActive is read without a
     * second null check.
     */
    fun isGlobalDiscount() = discount != null && discount.isActive
    fun isSuperMarket() = storeType == "store"
}
