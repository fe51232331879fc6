/*
 * Converts between the JSON form of a restaurant record and StoreResponseRestaurant using Moshi.
 * The constructor asks the given Moshi instance for one delegate adapter per distinct property
 * type, and properties of the same type share a delegate. fromJson walks the object key by key and
 * matches each key against a fixed name table by position. It stores each decoded value in a local
 * and builds the model only after the object closes, failing on any required property that is
 * absent or null. toJson writes every property back under the same JSON names, in the same order
 * as the name table.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * All delegates are resolved in the constructor, so a property type Moshi has no adapter for fails
 * when this adapter is built, not during parsing.
 */
public class StoreResponseRestaurantJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StoreResponseRestaurant>() {
  /**
   * Position in this table is the contract with fromJson: selectName returns the index of the
   * matching key, so entry 0 is handled by branch 0 and so on up to 31. Inserting or reordering a
   * name shifts every branch after it. Several JSON keys differ from the Kotlin names: cobrands
   * feeds coBrands, fullCapacity feeds storeCapacityResponse, and
   * free_delivery_minimum_basket_value feeds lowerPriceForFreeDelivery.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "restaurantname",
      "username", "efp_time", "avatar", "accept_schedule_order", "store_type", "services",
      "stickers", "banners", "cobrands", "time_setting", "location", "avg_ratings", "address",
      "main_cuisine", "food_count", "availability", "restaurant_availability", "time",
      "is_favourite", "discount", "pricing_type", "free_delivery", "special_offers",
      "estimated_delivery_price", "number_of_reviews", "minimum_cart", "partnerships_details",
      "in_coverage", "fullCapacity", "free_delivery_minimum_basket_value")

  /**
   * Shared by every required String property: id, restaurantName, username, avatar, storeType and
   * time. The last argument is a name Moshi uses in its messages, not a JSON key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Primitive int delegate for the required efpTime and isFavourite.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "efpTime")

  /**
   * The boxed Boolean type lets JSON null decode to null. This delegate is shared by
   * acceptScheduleOrder, freeDelivery and inCoverage.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "acceptScheduleOrder")

  /**
   * Types.newParameterizedType gives Moshi the element type of the list. The four list properties
   * services, stickers, banners and coBrands accept JSON null and keep it.
   */
  private val nullableListOfStoreResponseServiceAdapter: JsonAdapter<List<StoreResponseService>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoreResponseService::class.java),
      emptySet(), "services")

  private val nullableListOfStoreResponseStickerAdapter: JsonAdapter<List<StoreResponseSticker>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoreResponseSticker::class.java),
      emptySet(), "stickers")

  private val nullableListOfStoreResponseBannerAdapter: JsonAdapter<List<StoreResponseBanner>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoreResponseBanner::class.java),
      emptySet(), "banners")

  private val nullableListOfStoreResponseCoBrandAdapter: JsonAdapter<List<StoreResponseCoBrand>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoreResponseCoBrand::class.java),
      emptySet(), "coBrands")

  /**
   * time_setting is decoded as a JSON object whose keys become String map keys. The property is
   * required, so a null or absent object fails.
   */
  private val mapOfStringStoreResponseTimeSettingAdapter:
      JsonAdapter<Map<String, StoreResponseTimeSetting>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      StoreResponseTimeSetting::class.java), emptySet(), "timeSetting")

  private val storeResponseLocationAdapter: JsonAdapter<StoreResponseLocation> =
      moshi.adapter(StoreResponseLocation::class.java, emptySet(), "location")

  /**
   * Shared by avgRatings and estimatedDeliveryPrice, both required.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "avgRatings")

  private val storeResponseAddressAdapter: JsonAdapter<StoreResponseAddress> =
      moshi.adapter(StoreResponseAddress::class.java, emptySet(), "address")

  /**
   * Unlike the other list delegates, this one serves a required property: null or absence fails,
   * while an empty array decodes to an empty list.
   */
  private val listOfStoreResponseMainCuisineAdapter: JsonAdapter<List<StoreResponseMainCuisine>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoreResponseMainCuisine::class.java),
      emptySet(), "mainCuisine")

  /**
   * Boxed Int shared by foodCount, availability, pricingType and numberOfReviews, all of which
   * stay null when the key is missing or null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "foodCount")

  private val storeResponseRestaurantAvailabilityAdapter:
      JsonAdapter<StoreResponseRestaurantAvailability> =
      moshi.adapter(StoreResponseRestaurantAvailability::class.java, emptySet(),
      "restaurantAvailability")

  private val nullableStoreResponseDiscountAdapter: JsonAdapter<StoreResponseDiscount?> =
      moshi.adapter(StoreResponseDiscount::class.java, emptySet(), "discount")

  private val nullableListOfStoreResponseSpecialOffersAdapter:
      JsonAdapter<List<StoreResponseSpecialOffers>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      StoreResponseSpecialOffers::class.java), emptySet(), "specialOffers")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "minimumCart")

  private val nullableListOfPartnershipDetailsResponseAdapter:
      JsonAdapter<List<PartnershipDetailsResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PartnershipDetailsResponse::class.java), emptySet(), "partnershipsDetails")

  /**
   * Although its JSON key is fullCapacity, the value is decoded as a whole StoreCapacityResponse
   * object and is required.
   */
  private val storeCapacityResponseAdapter: JsonAdapter<StoreCapacityResponse> =
      moshi.adapter(StoreCapacityResponse::class.java, emptySet(), "storeCapacityResponse")

  /**
   * Reads one JSON object with its keys in any order. For required properties, a null from the
   * delegate throws at once, naming both the Kotlin and JSON names; optional properties just store
   * the null. A key seen twice keeps its last value. Required keys are checked only after
   * endObject, so for input holding only {"restaurantname":"X"} the loop succeeds, and
   * construction then throws missingProperty for id.
   */
  public override fun fromJson(reader: JsonReader): StoreResponseRestaurant {
    // Each local starts as null, which doubles as the not-seen marker. For optional properties, an
    // absent key and an explicit JSON null therefore give the same result.
    var id: String? = null
    var restaurantName: String? = null
    var username: String? = null
    var efpTime: Int? = null
    var avatar: String? = null
    var acceptScheduleOrder: Boolean? = null
    var storeType: String? = null
    var services: List<StoreResponseService>? = null
    var stickers: List<StoreResponseSticker>? = null
    var banners: List<StoreResponseBanner>? = null
    var coBrands: List<StoreResponseCoBrand>? = null
    var timeSetting: Map<String, StoreResponseTimeSetting>? = null
    var location: StoreResponseLocation? = null
    var avgRatings: Float? = null
    var address: StoreResponseAddress? = null
    var mainCuisine: List<StoreResponseMainCuisine>? = null
    var foodCount: Int? = null
    var availability: Int? = null
    var restaurantAvailability: StoreResponseRestaurantAvailability? = null
    var time: String? = null
    var isFavourite: Int? = null
    var discount: StoreResponseDiscount? = null
    var pricingType: Int? = null
    var freeDelivery: Boolean? = null
    var specialOffers: List<StoreResponseSpecialOffers>? = null
    var estimatedDeliveryPrice: Float? = null
    var numberOfReviews: Int? = null
    var minimumCart: Double? = null
    var partnershipsDetails: List<PartnershipDetailsResponse>? = null
    var inCoverage: Boolean? = null
    var storeCapacityResponse: StoreCapacityResponse? = null
    var lowerPriceForFreeDelivery: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // When the key matches, selectName consumes it and returns its index. When it does not
      // match, selectName returns -1 without consuming it, which is why the -1 branch calls
      // skipName.
      when (reader.selectName(options)) {
        // Example: "_id": null reaches this branch, the delegate returns null, and parsing stops
        // with unexpectedNull naming id and _id.
        0 -> id = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "_id", reader)

        1 -> restaurantName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("restaurantName", "restaurantname", reader)

        2 -> username = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("username", "username", reader)

        3 -> efpTime = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("efpTime", "efp_time", reader)

        4 -> avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "avatar", reader)

        5 -> acceptScheduleOrder = nullableBooleanAdapter.fromJson(reader)

        6 -> storeType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("storeType", "store_type", reader)

        7 -> services = nullableListOfStoreResponseServiceAdapter.fromJson(reader)

        8 -> stickers = nullableListOfStoreResponseStickerAdapter.fromJson(reader)

        9 -> banners = nullableListOfStoreResponseBannerAdapter.fromJson(reader)

        10 -> coBrands = nullableListOfStoreResponseCoBrandAdapter.fromJson(reader)

        11 -> timeSetting = mapOfStringStoreResponseTimeSettingAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timeSetting", "time_setting", reader)

        12 -> location = storeResponseLocationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("location", "location", reader)

        13 -> avgRatings = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("avgRatings", "avg_ratings", reader)

        14 -> address = storeResponseAddressAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("address", "address", reader)

        15 -> mainCuisine = listOfStoreResponseMainCuisineAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("mainCuisine", "main_cuisine", reader)

        16 -> foodCount = nullableIntAdapter.fromJson(reader)

        17 -> availability = nullableIntAdapter.fromJson(reader)

        // restaurant_availability is distinct from the availability key in branch 17: this one is
        // a required object, and that one is an optional Int.
        18 -> restaurantAvailability = storeResponseRestaurantAvailabilityAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("restaurantAvailability", "restaurant_availability", reader)

        19 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)

        // is_favourite is read through the required Int delegate, so the JSON value must be a
        // number.
        20 -> isFavourite = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isFavourite", "is_favourite", reader)

        21 -> discount = nullableStoreResponseDiscountAdapter.fromJson(reader)

        22 -> pricingType = nullableIntAdapter.fromJson(reader)

        23 -> freeDelivery = nullableBooleanAdapter.fromJson(reader)

        24 -> specialOffers = nullableListOfStoreResponseSpecialOffersAdapter.fromJson(reader)

        25 -> estimatedDeliveryPrice = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("estimatedDeliveryPrice", "estimated_delivery_price", reader)

        26 -> numberOfReviews = nullableIntAdapter.fromJson(reader)

        27 -> minimumCart = nullableDoubleAdapter.fromJson(reader)

        28 -> partnershipsDetails = nullableListOfPartnershipDetailsResponseAdapter.fromJson(reader)

        29 -> inCoverage = nullableBooleanAdapter.fromJson(reader)

        // A JSON null under fullCapacity fails here rather than leaving the property empty.
        30 -> storeCapacityResponse = storeCapacityResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("storeCapacityResponse", "fullCapacity", reader)

        31 -> lowerPriceForFreeDelivery = nullableDoubleAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; required properties are checked only after this.
    reader.endObject()
    // Every constructor argument is passed explicitly, so optional properties receive null when
    // absent rather than any default declared on the model. Checks run in argument order, so when
    // several required keys are missing, the error names the first one in this list.
    return StoreResponseRestaurant(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        restaurantName = restaurantName ?: throw Util.missingProperty("restaurantName", "restaurantname", reader),
        username = username ?: throw Util.missingProperty("username", "username", reader),
        efpTime = efpTime ?: throw Util.missingProperty("efpTime", "efp_time", reader),
        avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
        acceptScheduleOrder = acceptScheduleOrder,
        storeType = storeType ?: throw Util.missingProperty("storeType", "store_type", reader),
        services = services,
        stickers = stickers,
        banners = banners,
        coBrands = coBrands,
        timeSetting = timeSetting ?: throw Util.missingProperty("timeSetting", "time_setting", reader),
        location = location ?: throw Util.missingProperty("location", "location", reader),
        avgRatings = avgRatings ?: throw Util.missingProperty("avgRatings", "avg_ratings", reader),
        address = address ?: throw Util.missingProperty("address", "address", reader),
        mainCuisine = mainCuisine ?: throw Util.missingProperty("mainCuisine", "main_cuisine", reader),
        foodCount = foodCount,
        availability = availability,
        restaurantAvailability = restaurantAvailability ?: throw
            Util.missingProperty("restaurantAvailability", "restaurant_availability", reader),
        time = time ?: throw Util.missingProperty("time", "time", reader),
        isFavourite = isFavourite ?: throw Util.missingProperty("isFavourite", "is_favourite", reader),
        discount = discount,
        pricingType = pricingType,
        freeDelivery = freeDelivery,
        specialOffers = specialOffers,
        estimatedDeliveryPrice = estimatedDeliveryPrice ?: throw
            Util.missingProperty("estimatedDeliveryPrice", "estimated_delivery_price", reader),
        numberOfReviews = numberOfReviews,
        minimumCart = minimumCart,
        partnershipsDetails = partnershipsDetails,
        inCoverage = inCoverage,
        storeCapacityResponse = storeCapacityResponse ?: throw
            Util.missingProperty("storeCapacityResponse", "fullCapacity", reader),
        lowerPriceForFreeDelivery = lowerPriceForFreeDelivery
    )
  }

  /**
   * Writes the names in the same order as options, so output from this method read back by
   * fromJson lands in the same branches.
   */
  public override fun toJson(writer: JsonWriter, value_: StoreResponseRestaurant?) {
    if (value_ == null) {
      // A top-level null is an error here; wrapping this adapter with nullSafe() handles null
      // before this method is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 32 names are written for every value. For nullable properties such as discount, the
    // writer's serializeNulls setting decides whether a null is emitted or the name is dropped.
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("restaurantname")
    stringAdapter.toJson(writer, value_.restaurantName)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("efp_time")
    intAdapter.toJson(writer, value_.efpTime)
    writer.name("avatar")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("accept_schedule_order")
    nullableBooleanAdapter.toJson(writer, value_.acceptScheduleOrder)
    writer.name("store_type")
    stringAdapter.toJson(writer, value_.storeType)
    writer.name("services")
    nullableListOfStoreResponseServiceAdapter.toJson(writer, value_.services)
    writer.name("stickers")
    nullableListOfStoreResponseStickerAdapter.toJson(writer, value_.stickers)
    writer.name("banners")
    nullableListOfStoreResponseBannerAdapter.toJson(writer, value_.banners)
    writer.name("cobrands")
    nullableListOfStoreResponseCoBrandAdapter.toJson(writer, value_.coBrands)
    writer.name("time_setting")
    mapOfStringStoreResponseTimeSettingAdapter.toJson(writer, value_.timeSetting)
    writer.name("location")
    storeResponseLocationAdapter.toJson(writer, value_.location)
    writer.name("avg_ratings")
    floatAdapter.toJson(writer, value_.avgRatings)
    writer.name("address")
    storeResponseAddressAdapter.toJson(writer, value_.address)
    writer.name("main_cuisine")
    listOfStoreResponseMainCuisineAdapter.toJson(writer, value_.mainCuisine)
    writer.name("food_count")
    nullableIntAdapter.toJson(writer, value_.foodCount)
    writer.name("availability")
    nullableIntAdapter.toJson(writer, value_.availability)
    writer.name("restaurant_availability")
    storeResponseRestaurantAvailabilityAdapter.toJson(writer, value_.restaurantAvailability)
    writer.name("time")
    stringAdapter.toJson(writer, value_.time)
    writer.name("is_favourite")
    intAdapter.toJson(writer, value_.isFavourite)
    writer.name("discount")
    nullableStoreResponseDiscountAdapter.toJson(writer, value_.discount)
    writer.name("pricing_type")
    nullableIntAdapter.toJson(writer, value_.pricingType)
    writer.name("free_delivery")
    nullableBooleanAdapter.toJson(writer, value_.freeDelivery)
    writer.name("special_offers")
    nullableListOfStoreResponseSpecialOffersAdapter.toJson(writer, value_.specialOffers)
    writer.name("estimated_delivery_price")
    floatAdapter.toJson(writer, value_.estimatedDeliveryPrice)
    writer.name("number_of_reviews")
    nullableIntAdapter.toJson(writer, value_.numberOfReviews)
    writer.name("minimum_cart")
    nullableDoubleAdapter.toJson(writer, value_.minimumCart)
    writer.name("partnerships_details")
    nullableListOfPartnershipDetailsResponseAdapter.toJson(writer, value_.partnershipsDetails)
    writer.name("in_coverage")
    nullableBooleanAdapter.toJson(writer, value_.inCoverage)
    // Written under fullCapacity, so the JSON key round-trips even though the Kotlin name differs.
    writer.name("fullCapacity")
    storeCapacityResponseAdapter.toJson(writer, value_.storeCapacityResponse)
    writer.name("free_delivery_minimum_basket_value")
    nullableDoubleAdapter.toJson(writer, value_.lowerPriceForFreeDelivery)
    writer.endObject()
  }

  /**
   * The capacity of 45 is the exact length of the result: 21 characters for GeneratedJsonAdapter(,
   * 23 for StoreResponseRestaurant and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("StoreResponseRestaurant").append(')') }
}
