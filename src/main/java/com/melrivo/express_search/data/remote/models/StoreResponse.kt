/*
 * Describes one store record from a remote search payload, for Moshi to parse. Each property is
 * bound to a JSON key by its Json annotation, and many keys map to differently named properties,
 * such as "cusine" to kitchens, "foods" to products and "fullCapacity" to storeCapacityResponse.
 * Nested objects reuse response types from the store-explore models package.
 */
package com.melrivo.express_search.data.remote.models

import com.melrivo.express_store_explore.data.remote.models.StoreCobrandResponse
import com.melrivo.express_store_explore.data.remote.models.StoreGlobalDiscountResponse
import com.melrivo.express_store_explore.data.remote.models.StoreKitchenResponse
import com.melrivo.express_store_explore.data.remote.models.StoreOfferResponse
import com.melrivo.express_store_explore.data.remote.models.StoreWorkTimeStartEndResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses a generated adapter for this class. Any non-nullable
 * property, such as restId, time, isFavourite, deliveryPrice or storeCapacityResponse, must be
 * present and non-null in the JSON, or parsing throws JsonDataException. Nullable properties
 * default to null when their keys are absent. isFavourite is read as an Int, not a Boolean.
 */
@JsonClass(generateAdapter = true)
data class StoreResponse(
    @Json(name = "rest_id") val restId: String,
    @Json(name = "rest_name") val restName: String?,
    @Json(name = "ratings") val ratings: Float?,
    @Json(name = "numberOfReviews") val numberOfReviews: Int?,
    @Json(name = "image") val image: String?,
    @Json(name = "time") val time: String,
    @Json(name = "address") val address: String,
    @Json(name = "is_favourite") val isFavourite: Int,
    @Json(name = "working_time_setting") val workingTimeSetting: Map<String, StoreWorkTimeStartEndResponse>?,
    @Json(name = "availability") val availability: String?,
    @Json(name = "restaurant_availability") val storeAvailability: StoreAvailabilityResponse,
    @Json(name = "cusine") val kitchens: List<StoreKitchenResponse>?,
    @Json(name = "cobrands") val cobrands: List<StoreCobrandResponse>?,
    @Json(name = "offers") val offers: StoreOfferResponse?,
    @Json(name = "estimated_delivery_price") val deliveryPrice: Float,
    @Json(name = "tag_price") val pricingType: Int?,
    @Json(name = "store_type") val storeType: String?,
    @Json(name = "country") val country: String,
    @Json(name = "currency_code") val currencyCode: String?,
    @Json(name = "currency_symbol") val currencySymbol: String,
    @Json(name = "discount") val globalDiscount: StoreGlobalDiscountResponse?,
    @Json(name = "foods") val products: List<StoreProductsResponse>?,
    @Json(name = "minimum_cart") val minimumCart: Double?,
    @Json(name = "fullCapacity") val storeCapacityResponse: StoreCapacityResponse,
    @Json(name = "free_delivery_minimum_basket_value") val lowerPriceForFreeDelivery: Double?,
)
