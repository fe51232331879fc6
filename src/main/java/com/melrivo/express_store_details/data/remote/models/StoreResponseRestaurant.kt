/*
 * Describes one store record as it comes from the remote API, so that Moshi can turn it into
 * Kotlin objects. A generated adapter reads the JSON object and maps each key to a property
 * through its @Json name, snake_case or camelCase. Nested objects such as location, address,
 * availability and capacity are built by their own response types' adapters.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi's code generation writes the adapter at build time, so
 * reading it needs no reflection. A property typed without ? must be present and non-null in the
 * JSON, or parsing throws JsonDataException. Nullable ones such as services, discount or
 * minimumCart become null when the key is missing. timeSetting is read as a map from each JSON key
 * string to a StoreResponseTimeSetting, and isFavourite stays an Int.
 */
@JsonClass(generateAdapter = true)
data class StoreResponseRestaurant(
    @Json(name = "_id")
    val id: String,
    @Json(name = "restaurantname")
    val restaurantName: String,
    @Json(name = "username")
    val username: String,
    @Json(name = "efp_time")
    val efpTime: Int,
    @Json(name = "avatar")
    val avatar: String,
    @Json(name = "accept_schedule_order")
    val acceptScheduleOrder: Boolean?,
    @Json(name = "store_type")
    val storeType: String,
    @Json(name = "services")
    val services: List<StoreResponseService>?,
    @Json(name = "stickers")
    val stickers: List<StoreResponseSticker>?,
    @Json(name = "banners")
    val banners: List<StoreResponseBanner>?,
    @Json(name = "cobrands")
    val coBrands: List<StoreResponseCoBrand>?,
    @Json(name = "time_setting")
    val timeSetting: Map<String, StoreResponseTimeSetting>,
    @Json(name = "location")
    val location: StoreResponseLocation,
    @Json(name = "avg_ratings")
    val avgRatings: Float,
    @Json(name = "address")
    val address: StoreResponseAddress,
    @Json(name = "main_cuisine")
    val mainCuisine: List<StoreResponseMainCuisine>,
    @Json(name = "food_count")
    val foodCount: Int?,
    @Json(name = "availability")
    val availability: Int?,
    @Json(name = "restaurant_availability")
    val restaurantAvailability: StoreResponseRestaurantAvailability,
    @Json(name = "time")
    val time: String,
    @Json(name = "is_favourite")
    val isFavourite: Int,
    @Json(name = "discount")
    val discount: StoreResponseDiscount?,
    @Json(name = "pricing_type")
    val pricingType: Int?,
    @Json(name = "free_delivery")
    val freeDelivery: Boolean?,
    @Json(name = "special_offers")
    val specialOffers: List<StoreResponseSpecialOffers>?,
    @Json(name = "estimated_delivery_price")
    val estimatedDeliveryPrice: Float,
    @Json(name = "number_of_reviews")
    val numberOfReviews: Int?,
    @Json(name = "minimum_cart")
    val minimumCart: Double?,
    @Json(name = "partnerships_details")
    val partnershipsDetails: List<PartnershipDetailsResponse>?,
    @Json(name = "in_coverage")
    val inCoverage: Boolean?,
    @Json(name = "fullCapacity")
    val storeCapacityResponse: StoreCapacityResponse,
    @Json(name = "free_delivery_minimum_basket_value")
    val lowerPriceForFreeDelivery: Double?
)
