/*
 * Converts between a JSON order-details object and ExtendedOrderDetailsResponse using Moshi's
 * streaming reader and writer. The constructor fetches one delegate adapter per field type from
 * the given Moshi instance, and both directions reuse those delegates. fromJson matches each
 * incoming key by its position in a fixed name table and collects the values in local variables.
 * Only after the closing brace does it build the response, throwing when any of six required
 * fields is null or absent. toJson writes every property under the same keys in the same order, so
 * its output can be read back by fromJson.
 */
package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * After construction the adapter holds only the key table and the delegate adapters, and no call
 * reassigns them.
 */
public class ExtendedOrderDetailsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExtendedOrderDetailsResponse>() {
  /**
   * Each key's position is the index selectName returns, and the when branches in fromJson are
   * keyed on those numbers. For example, "tax" is the fourteenth entry, so it yields 13 and lands
   * in the tax branch. Inserting or reordering a key here without renumbering the branches would
   * put values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "order_id", "tracking_id",
      "driver_cordinates", "user_cordinates", "delivery_amount", "drop_off_additional_fees",
      "delivery_amount_details", "service_charge", "discount", "total", "coupon_discount",
      "food_discount", "tax", "night_fee", "surge_fee", "amount", "epay", "restaurant_name",
      "restaurant_id", "restaurant_address", "accept_schedule_order", "time_zone", "time_setting",
      "user_address", "address_type", "order_time", "order_date", "order_status", "country_code",
      "currency_symbol", "driver", "driver_img", "driver_phone", "food_count", "currency_code",
      "bill_datails", "restaurant_availability", "rating_restaurant", "rating_driver",
      "driver_avg_ratings", "delivery_mode", "has_tip", "tip", "tipping_settings")

  /**
   * Shared by the two non-null String properties, _id and user_address. The third argument is the
   * field name Moshi reports if the adapter lookup fails.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * One nullable String delegate serves every optional text key, such as order_id, restaurant_name
   * and currency_code.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "orderId")

  /**
   * Used only for driver_cordinates, whose property is non-null, so fromJson turns a null result
   * from it into an error.
   */
  private val extendedOrderCoordinatesAdapter: JsonAdapter<ExtendedOrderCoordinates> =
      moshi.adapter(ExtendedOrderCoordinates::class.java, emptySet(), "driverCoordinates")

  /**
   * Same coordinate type as above, but user_cordinates may be null or absent and is passed through
   * unchanged.
   */
  private val nullableExtendedOrderCoordinatesAdapter: JsonAdapter<ExtendedOrderCoordinates?> =
      moshi.adapter(ExtendedOrderCoordinates::class.java, emptySet(), "userCoordinates")

  /**
   * javaObjectType requests the boxed Float, so a JSON null becomes a Kotlin null instead of
   * failing. The twelve optional decimal keys, from delivery_amount to driver_avg_ratings, all
   * share this delegate.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "deliveryAmount")

  private val nullableExtendedOrderDeliveryAmountDetailsAdapter:
      JsonAdapter<ExtendedOrderDeliveryAmountDetails?> = moshi.adapter(ExtendedOrderDeliveryAmountDetails::class.java,
      emptySet(), "deliveryAmountDetails")

  private val nullableExtendedOrderEpayAdapter: JsonAdapter<ExtendedOrderEpay?> =
      moshi.adapter(ExtendedOrderEpay::class.java, emptySet(), "epay")

  /**
   * Boxed Boolean, so accept_schedule_order and has_tip may each be null or absent.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "acceptScheduleOrder")

  /**
   * The Map<String, ExtendedOrderTimeSetting> type is built at run time because a Kotlin class
   * literal cannot carry generic arguments. The map's keys are the member names of the JSON object
   * under time_setting.
   */
  private val nullableMapOfStringExtendedOrderTimeSettingAdapter:
      JsonAdapter<Map<String, ExtendedOrderTimeSetting>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      ExtendedOrderTimeSetting::class.java), emptySet(), "timeSetting")

  /**
   * Primitive Int type for the required order_status; nullableIntAdapter below uses the boxed type
   * instead.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "orderStatus")

  private val nullableExtendedOrderDriverPhoneAdapter: JsonAdapter<ExtendedOrderDriverPhone?> =
      moshi.adapter(ExtendedOrderDriverPhone::class.java, emptySet(), "driverPhone")

  /**
   * Boxed Int, so food_count may be null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "foodCount")

  /**
   * Parameterized List type for the required bill_datails key. An empty JSON array is accepted and
   * gives an empty list.
   */
  private val listOfExtendedOrderBillDetailsAdapter:
      JsonAdapter<List<ExtendedOrderBillDetails>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExtendedOrderBillDetails::class.java),
      emptySet(), "billDetails")

  private val extendedOrderRestaurantAvailabilityAdapter:
      JsonAdapter<ExtendedOrderRestaurantAvailability> = moshi.adapter(ExtendedOrderRestaurantAvailability::class.java,
      emptySet(), "restaurantAvailability")

  /**
   * This and the following delegates cover optional nested objects. Each may be null or absent and
   * is handed to the constructor unchanged.
   */
  private val nullableRatingRestaurantAdapter: JsonAdapter<RatingRestaurant?> =
      moshi.adapter(RatingRestaurant::class.java, emptySet(), "ratingRestaurant")

  private val nullableRatingDriverAdapter: JsonAdapter<RatingDriver?> =
      moshi.adapter(RatingDriver::class.java, emptySet(), "ratingDriver")

  private val nullableExtendedOrderDetailsDeliveryModeAdapter:
      JsonAdapter<ExtendedOrderDetailsDeliveryMode?> = moshi.adapter(ExtendedOrderDetailsDeliveryMode::class.java,
      emptySet(), "deliveryMode")

  private val nullableTipAdapter: JsonAdapter<Tip?> = moshi.adapter(Tip::class.java, emptySet(),
      "tip")

  private val nullableTippingSettingsAdapter: JsonAdapter<TippingSettings?> =
      moshi.adapter(TippingSettings::class.java, emptySet(), "tippingSettings")

  /**
   * Fixed label returned whenever this adapter is printed, for example in logs.
   */
  public override fun toString(): String = "GeneratedJsonAdapter(ExtendedOrderDetailsResponse)"

  /**
   * Reads exactly one JSON object. The reader must sit at its opening brace, otherwise beginObject
   * throws, so a bare JSON null is not accepted here.
   */
  public override fun fromJson(reader: JsonReader): ExtendedOrderDetailsResponse {
    // Every local starts as null so that after the loop the code can tell which keys never
    // appeared. For the six required properties, that absence becomes a missingProperty error.
    var id: String? = null
    var orderId: String? = null
    var trackingId: String? = null
    var driverCoordinates: ExtendedOrderCoordinates? = null
    var userCoordinates: ExtendedOrderCoordinates? = null
    var deliveryAmount: Float? = null
    var dropOffOptionFees: Float? = null
    var deliveryAmountDetails: ExtendedOrderDeliveryAmountDetails? = null
    var serviceCharge: Float? = null
    var discount: Float? = null
    var total: Float? = null
    var couponDiscount: Float? = null
    var foodDiscount: Float? = null
    var tax: Float? = null
    var nightFee: Float? = null
    var surgeFee: Float? = null
    var amount: Float? = null
    var epay: ExtendedOrderEpay? = null
    var restaurantName: String? = null
    var restaurantId: String? = null
    var restaurantAddress: String? = null
    var acceptScheduleOrder: Boolean? = null
    var timeZone: String? = null
    var timeSetting: Map<String, ExtendedOrderTimeSetting>? = null
    var userAddress: String? = null
    var addressType: String? = null
    var orderTime: String? = null
    var orderDate: String? = null
    var orderStatus: Int? = null
    var countryCode: String? = null
    var currencySymbol: String? = null
    var driver: String? = null
    var driverImg: String? = null
    var driverPhone: ExtendedOrderDriverPhone? = null
    var foodCount: Int? = null
    var currencyCode: String? = null
    var billDetails: List<ExtendedOrderBillDetails>? = null
    var restaurantAvailability: ExtendedOrderRestaurantAvailability? = null
    var ratingRestaurant: RatingRestaurant? = null
    var ratingDriver: RatingDriver? = null
    var rating_driver_avg: Float? = null
    var deliveryMode: ExtendedOrderDetailsDeliveryMode? = null
    var hasTip: Boolean? = null
    var tip: Tip? = null
    var tippingSettings: TippingSettings? = null
    reader.beginObject()
    // Keys may arrive in any order. If a key repeats, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      // When the next name is in the table, selectName consumes it and returns its index.
      // Otherwise it returns -1 and leaves the name unread, which the -1 branch handles.
      when (reader.selectName(options)) {
        // A JSON null for _id fails at once via unexpectedNull instead of waiting for the
        // missing-key check. The two failures therefore produce different messages, each naming
        // the property, its JSON key and the reader path.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        // For optional keys, an explicit null and an absent key both end up as null in the
        // response.
        1 -> orderId = nullableStringAdapter.fromJson(reader)
        2 -> trackingId = nullableStringAdapter.fromJson(reader)
        // driver_cordinates is required; an explicit null throws here, and absence is caught when
        // the response is built.
        3 -> driverCoordinates =
            extendedOrderCoordinatesAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("driverCoordinates", "driver_cordinates", reader)
        4 -> userCoordinates =
            nullableExtendedOrderCoordinatesAdapter.fromJson(reader)
        5 -> deliveryAmount = nullableFloatAdapter.fromJson(reader)
        // The key drop_off_additional_fees is stored as dropOffOptionFees.
        6 -> dropOffOptionFees = nullableFloatAdapter.fromJson(reader)
        7 -> deliveryAmountDetails =
            nullableExtendedOrderDeliveryAmountDetailsAdapter.fromJson(reader)
        8 -> serviceCharge = nullableFloatAdapter.fromJson(reader)
        9 -> discount = nullableFloatAdapter.fromJson(reader)
        10 -> total = nullableFloatAdapter.fromJson(reader)
        11 -> couponDiscount = nullableFloatAdapter.fromJson(reader)
        12 -> foodDiscount = nullableFloatAdapter.fromJson(reader)
        13 -> tax = nullableFloatAdapter.fromJson(reader)
        14 -> nightFee = nullableFloatAdapter.fromJson(reader)
        15 -> surgeFee = nullableFloatAdapter.fromJson(reader)
        16 -> amount = nullableFloatAdapter.fromJson(reader)
        17 -> epay = nullableExtendedOrderEpayAdapter.fromJson(reader)
        18 -> restaurantName = nullableStringAdapter.fromJson(reader)
        19 -> restaurantId = nullableStringAdapter.fromJson(reader)
        20 -> restaurantAddress = nullableStringAdapter.fromJson(reader)
        21 -> acceptScheduleOrder = nullableBooleanAdapter.fromJson(reader)
        22 -> timeZone = nullableStringAdapter.fromJson(reader)
        23 -> timeSetting = nullableMapOfStringExtendedOrderTimeSettingAdapter.fromJson(reader)
        24 -> userAddress =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAddress", "user_address", reader)
        25 -> addressType = nullableStringAdapter.fromJson(reader)
        26 -> orderTime = nullableStringAdapter.fromJson(reader)
        27 -> orderDate = nullableStringAdapter.fromJson(reader)
        // Required: an explicit null throws here. If order_status never appears, the constructor
        // call below throws missingProperty.
        28 -> orderStatus =
            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderStatus", "order_status", reader)
        29 -> countryCode = nullableStringAdapter.fromJson(reader)
        30 -> currencySymbol = nullableStringAdapter.fromJson(reader)
        31 -> driver = nullableStringAdapter.fromJson(reader)
        32 -> driverImg = nullableStringAdapter.fromJson(reader)
        33 -> driverPhone = nullableExtendedOrderDriverPhoneAdapter.fromJson(reader)
        34 -> foodCount = nullableIntAdapter.fromJson(reader)
        35 -> currencyCode = nullableStringAdapter.fromJson(reader)
        // Only null or absence fails here; [] passes and gives an empty list.
        36 -> billDetails =
            listOfExtendedOrderBillDetailsAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("billDetails", "bill_datails", reader)
        // restaurant_availability follows the same rule as the other required objects: null throws
        // here, and absence throws at build time.
        37 -> restaurantAvailability = extendedOrderRestaurantAvailabilityAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("restaurantAvailability", "restaurant_availability", reader)
        38 -> ratingRestaurant = nullableRatingRestaurantAdapter.fromJson(reader)
        39 -> ratingDriver = nullableRatingDriverAdapter.fromJson(reader)
        // The key driver_avg_ratings at index 40 fills the local rating_driver_avg, which the
        // constructor receives as ratingDriverAvg.
        40 -> rating_driver_avg = nullableFloatAdapter.fromJson(reader)
        41 -> deliveryMode = nullableExtendedOrderDetailsDeliveryModeAdapter.fromJson(reader)
        42 -> hasTip = nullableBooleanAdapter.fromJson(reader)
        43 -> tip = nullableTipAdapter.fromJson(reader)
        44 -> tippingSettings = nullableTippingSettingsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key's value is dropped as well, whatever its type, including nested
          // objects and arrays. Without this step the value would be read as the next name. For
          // example, in {"_id":"a","extra":{"x":1},...} both "extra" and its object are discarded.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so a caller reading an enclosing array or object continues from
    // the following token.
    reader.endObject()
    // Required fields are checked only here, after the whole object has been read. A body holding
    // every key except order_status therefore fails with missingProperty naming orderStatus and
    // order_status. Optional locals pass straight through, null or not.
    return ExtendedOrderDetailsResponse(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        orderId = orderId,
        trackingId = trackingId,
        driverCoordinates = driverCoordinates ?: throw Util.missingProperty("driverCoordinates",
            "driver_cordinates", reader),
        userCoordinates = userCoordinates,
        deliveryAmount = deliveryAmount,
        dropOffOptionFees = dropOffOptionFees,
        deliveryAmountDetails = deliveryAmountDetails,
        serviceCharge = serviceCharge,
        discount = discount,
        total = total,
        couponDiscount = couponDiscount,
        foodDiscount = foodDiscount,
        tax = tax,
        nightFee = nightFee,
        surgeFee = surgeFee,
        amount = amount,
        epay = epay,
        restaurantName = restaurantName,
        restaurantId = restaurantId,
        restaurantAddress = restaurantAddress,
        acceptScheduleOrder = acceptScheduleOrder,
        timeZone = timeZone,
        timeSetting = timeSetting,
        userAddress = userAddress ?: throw Util.missingProperty("userAddress", "user_address",
            reader),
        addressType = addressType,
        orderTime = orderTime,
        orderDate = orderDate,
        orderStatus = orderStatus ?: throw Util.missingProperty("orderStatus", "order_status",
            reader),
        countryCode = countryCode,
        currencySymbol = currencySymbol,
        driver = driver,
        driverImg = driverImg,
        driverPhone = driverPhone,
        foodCount = foodCount,
        currencyCode = currencyCode,
        billDetails = billDetails ?: throw Util.missingProperty("billDetails", "bill_datails",
            reader),
        restaurantAvailability = restaurantAvailability ?: throw
            Util.missingProperty("restaurantAvailability", "restaurant_availability", reader),
        ratingRestaurant = ratingRestaurant,
        ratingDriver = ratingDriver,
        ratingDriverAvg = rating_driver_avg,
        deliveryMode = deliveryMode,
        hasTip = hasTip,
        tip = tip,
        tippingSettings = tippingSettings
    )
  }

  /**
   * Writes one response as a JSON object, using the same property-to-key mapping that fromJson
   * reads.
   */
  public override fun toJson(writer: JsonWriter, value_: ExtendedOrderDetailsResponse?) {
    // A null response is rejected. A caller that must write null wraps this adapter with
    // nullSafe(), which emits the JSON null itself.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written on each call, in the table's order. A nullable property holding null is
    // sent to its delegate, which writes it as a JSON null.
    writer.beginObject()
    // Each name call must be followed by exactly one value write before the next name, and every
    // pair below keeps that order.
    writer.name("_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("order_id")
    nullableStringAdapter.toJson(writer, value_.orderId)
    writer.name("tracking_id")
    nullableStringAdapter.toJson(writer, value_.trackingId)
    writer.name("driver_cordinates")
    // driverCoordinates is non-null, so this key always carries an object.
    extendedOrderCoordinatesAdapter.toJson(writer, value_.driverCoordinates)
    writer.name("user_cordinates")
    nullableExtendedOrderCoordinatesAdapter.toJson(writer, value_.userCoordinates)
    writer.name("delivery_amount")
    nullableFloatAdapter.toJson(writer, value_.deliveryAmount)
    writer.name("drop_off_additional_fees")
    nullableFloatAdapter.toJson(writer, value_.dropOffOptionFees)
    writer.name("delivery_amount_details")
    nullableExtendedOrderDeliveryAmountDetailsAdapter.toJson(writer, value_.deliveryAmountDetails)
    writer.name("service_charge")
    nullableFloatAdapter.toJson(writer, value_.serviceCharge)
    writer.name("discount")
    nullableFloatAdapter.toJson(writer, value_.discount)
    writer.name("total")
    nullableFloatAdapter.toJson(writer, value_.total)
    writer.name("coupon_discount")
    nullableFloatAdapter.toJson(writer, value_.couponDiscount)
    writer.name("food_discount")
    nullableFloatAdapter.toJson(writer, value_.foodDiscount)
    writer.name("tax")
    nullableFloatAdapter.toJson(writer, value_.tax)
    writer.name("night_fee")
    nullableFloatAdapter.toJson(writer, value_.nightFee)
    writer.name("surge_fee")
    nullableFloatAdapter.toJson(writer, value_.surgeFee)
    writer.name("amount")
    nullableFloatAdapter.toJson(writer, value_.amount)
    writer.name("epay")
    nullableExtendedOrderEpayAdapter.toJson(writer, value_.epay)
    writer.name("restaurant_name")
    nullableStringAdapter.toJson(writer, value_.restaurantName)
    writer.name("restaurant_id")
    nullableStringAdapter.toJson(writer, value_.restaurantId)
    writer.name("restaurant_address")
    nullableStringAdapter.toJson(writer, value_.restaurantAddress)
    writer.name("accept_schedule_order")
    nullableBooleanAdapter.toJson(writer, value_.acceptScheduleOrder)
    writer.name("time_zone")
    nullableStringAdapter.toJson(writer, value_.timeZone)
    writer.name("time_setting")
    nullableMapOfStringExtendedOrderTimeSettingAdapter.toJson(writer, value_.timeSetting)
    writer.name("user_address")
    // userAddress is non-null and always goes out as a string, matching the required check in
    // fromJson.
    stringAdapter.toJson(writer, value_.userAddress)
    writer.name("address_type")
    nullableStringAdapter.toJson(writer, value_.addressType)
    writer.name("order_time")
    nullableStringAdapter.toJson(writer, value_.orderTime)
    writer.name("order_date")
    nullableStringAdapter.toJson(writer, value_.orderDate)
    writer.name("order_status")
    // orderStatus is written as a plain JSON number through the primitive-Int delegate.
    intAdapter.toJson(writer, value_.orderStatus)
    writer.name("country_code")
    nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.name("currency_symbol")
    nullableStringAdapter.toJson(writer, value_.currencySymbol)
    writer.name("driver")
    nullableStringAdapter.toJson(writer, value_.driver)
    writer.name("driver_img")
    nullableStringAdapter.toJson(writer, value_.driverImg)
    writer.name("driver_phone")
    nullableExtendedOrderDriverPhoneAdapter.toJson(writer, value_.driverPhone)
    writer.name("food_count")
    nullableIntAdapter.toJson(writer, value_.foodCount)
    writer.name("currency_code")
    nullableStringAdapter.toJson(writer, value_.currencyCode)
    // Written under bill_datails, the same spelling fromJson reads, so a written response parses
    // back.
    writer.name("bill_datails")
    listOfExtendedOrderBillDetailsAdapter.toJson(writer, value_.billDetails)
    writer.name("restaurant_availability")
    extendedOrderRestaurantAvailabilityAdapter.toJson(writer, value_.restaurantAvailability)
    writer.name("rating_restaurant")
    nullableRatingRestaurantAdapter.toJson(writer, value_.ratingRestaurant)
    writer.name("rating_driver")
    nullableRatingDriverAdapter.toJson(writer, value_.ratingDriver)
    // ratingDriverAvg goes out under driver_avg_ratings, the key that index 40 reads.
    writer.name("driver_avg_ratings")
    nullableFloatAdapter.toJson(writer, value_.ratingDriverAvg)
    writer.name("delivery_mode")
    nullableExtendedOrderDetailsDeliveryModeAdapter.toJson(writer, value_.deliveryMode)
    writer.name("has_tip")
    nullableBooleanAdapter.toJson(writer, value_.hasTip)
    writer.name("tip")
    nullableTipAdapter.toJson(writer, value_.tip)
    writer.name("tipping_settings")
    nullableTippingSettingsAdapter.toJson(writer, value_.tippingSettings)
    // Closes the object opened at the start, after tipping_settings, the last key in the table.
    writer.endObject()
  }
}
