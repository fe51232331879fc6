/*
 * Describes the order-details JSON payload that Moshi turns into one immutable object, and adds a
 * helper that folds its three discount fields into one total. Each property's @Json name must
 * match the server key exactly, including spellings such as "driver_cordinates" and
 * "bill_datails". Non-nullable properties such as id, driverCoordinates, userAddress, orderStatus,
 * billDetails and restaurantAvailability must be present and non-null, or parsing fails with a
 * JsonDataException. Nullable properties may be missing.
 */
package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true has Moshi's code generator build a JsonAdapter for this class at compile
 * time, so parsing does not depend on reflection.
 */
@JsonClass(generateAdapter = true)
  data class ExtendedOrderDetailsResponse(
  @Json(name = "_id") val id: String,
  @Json(name = "order_id") val orderId: String?,
  @Json(name = "tracking_id") val trackingId: String?,
  @Json(name = "driver_cordinates") val driverCoordinates: ExtendedOrderCoordinates,
  @Json(name = "user_cordinates") val userCoordinates: ExtendedOrderCoordinates?,
  @Json(name = "delivery_amount") val deliveryAmount: Float?,
  @Json(name = "drop_off_additional_fees") val dropOffOptionFees: Float?,
  @Json(name = "delivery_amount_details") val deliveryAmountDetails: ExtendedOrderDeliveryAmountDetails?,
  @Json(name = "service_charge") val serviceCharge: Float?,
  @Json(name = "discount") val discount: Float?,
  @Json(name = "total") val total: Float?,
  @Json(name = "coupon_discount") val couponDiscount: Float?,
  @Json(name = "food_discount") val foodDiscount: Float?,
  @Json(name = "tax") val tax: Float?,
  @Json(name = "night_fee") val nightFee: Float?,
  @Json(name = "surge_fee") val surgeFee: Float?,
  @Json(name = "amount") val amount: Float?,
  @Json(name = "epay") val epay: ExtendedOrderEpay?,
  @Json(name = "restaurant_name") val restaurantName: String?,
  @Json(name = "restaurant_id") val restaurantId: String?,
  @Json(name = "restaurant_address") val restaurantAddress: String?,
  @Json(name = "accept_schedule_order") val acceptScheduleOrder: Boolean?,
  @Json(name = "time_zone") val timeZone: String?,
  @Json(name = "time_setting") val timeSetting: Map<String, ExtendedOrderTimeSetting>?,
  @Json(name = "user_address") val userAddress: String,
  @Json(name = "address_type") val addressType: String?,
  @Json(name = "order_time") val orderTime: String?,
  @Json(name = "order_date") val orderDate: String?,
  @Json(name = "order_status") val orderStatus: Int,
  @Json(name = "country_code") val countryCode: String?,
  @Json(name = "currency_symbol") val currencySymbol: String?,
  @Json(name = "driver") val driver: String?,
  @Json(name = "driver_img") val driverImg: String?,
  @Json(name = "driver_phone") val driverPhone: ExtendedOrderDriverPhone?,
  @Json(name = "food_count") val foodCount: Int?,
  @Json(name = "currency_code") val currencyCode: String?,
  @Json(name = "bill_datails") val billDetails: List<ExtendedOrderBillDetails>,
  @Json(name = "restaurant_availability") val restaurantAvailability: ExtendedOrderRestaurantAvailability,
  @Json(name = "rating_restaurant") val ratingRestaurant: RatingRestaurant?,
  @Json(name = "rating_driver") val ratingDriver: RatingDriver?,
  @Json(name = "driver_avg_ratings") val ratingDriverAvg: Float?,
  @Json(name = "delivery_mode") val deliveryMode: ExtendedOrderDetailsDeliveryMode?,
  @Json(name = "has_tip") val hasTip: Boolean?,
  @Json(name = "tip") val tip: Tip?,
  @Json(name = "tipping_settings") val tippingSettings: TippingSettings?
)
{
  // Adds discount, couponDiscount and foodDiscount, counting each one only when it is positive. A
  // null, zero or negative value adds 0, so the result is never below 0.
  fun calculatedDiscount(): Float {
    // takeIf gives null when its check fails, and ?: turns that into 0f. For example, discount 5,
    // couponDiscount null and foodDiscount -2 give 5 + 0 + 0 = 5.
    return (discount.takeIf { it != null && it > 0 } ?: 0f) +
        (couponDiscount.takeIf { it != null && it > 0 } ?: 0f) +
        (foodDiscount.takeIf { it != null && it > 0 } ?: 0f)
  }
}
