/*
 * Converts `StoreResponse` to and from a JSON object whose snake_case or mixed keys differ from
 * the Kotlin property names. Nested and typed values go through adapters that are fetched once
 * from the supplied `Moshi` when the adapter is built. `fromJson` collects each key into a local
 * variable by its index in `options`, skips unknown keys, and then builds the object. It throws if
 * a required key is absent or null. `toJson` writes every property back under the same keys, in
 * the same order as `options`.
 */
package com.melrivo.express_search.data.remote.models

import com.melrivo.express_store_explore.data.remote.models.StoreCobrandResponse
import com.melrivo.express_store_explore.data.remote.models.StoreGlobalDiscountResponse
import com.melrivo.express_store_explore.data.remote.models.StoreKitchenResponse
import com.melrivo.express_store_explore.data.remote.models.StoreOfferResponse
import com.melrivo.express_store_explore.data.remote.models.StoreWorkTimeStartEndResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The `Moshi` passed in must be able to supply adapters for the nested response types, such as
 * `StoreAvailabilityResponse` and `StoreCapacityResponse`. Otherwise construction fails before any
 * JSON is read.
 */
class StoreResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StoreResponse>() {
  /**
   * `selectName` returns a key's position in this list, and the `when` branches in `fromJson`
   * depend on those numbers: 0 is `rest_id` and 24 is `free_delivery_minimum_basket_value`.
   * Inserting or reordering a key shifts every later branch. Several keys map to differently named
   * properties, for example `cusine` to `kitchens`, `tag_price` to `pricingType`, `foods` to
   * `products` and `fullCapacity` to `storeCapacityResponse`.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "rest_id", "rest_name", "ratings", "numberOfReviews", "image", "time", "address",
      "is_favourite", "working_time_setting", "availability", "restaurant_availability",
      "cusine", "cobrands", "offers", "estimated_delivery_price", "tag_price", "store_type",
      "country", "currency_code", "currency_symbol", "discount", "foods", "minimum_cart",
      "fullCapacity", "free_delivery_minimum_basket_value")

  /**
   * Shared by all required string keys: `rest_id`, `time`, `address`, `country` and
   * `currency_symbol`.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "restId")

  /**
   * Shared by the optional string keys: `rest_name`, `image`, `availability`, `store_type` and
   * `currency_code`.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "restName")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "ratings")

  /**
   * Serves both `numberOfReviews` and `tag_price`, and either may be null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "numberOfReviews")

  /**
   * Uses the primitive int type, so `is_favourite` must be a non-null integer.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "isFavourite")

  private val nullableMapOfStringStoreWorkTimeStartEndResponseAdapter:
      JsonAdapter<Map<String, StoreWorkTimeStartEndResponse>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      StoreWorkTimeStartEndResponse::class.java), emptySet(), "workingTimeSetting")

  private val storeAvailabilityResponseAdapter: JsonAdapter<StoreAvailabilityResponse> =
      moshi.adapter(StoreAvailabilityResponse::class.java, emptySet(), "storeAvailability")

  private val nullableListOfStoreKitchenResponseAdapter: JsonAdapter<List<StoreKitchenResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoreKitchenResponse::class.java),
      emptySet(), "kitchens")

  private val nullableListOfStoreCobrandResponseAdapter: JsonAdapter<List<StoreCobrandResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoreCobrandResponse::class.java),
      emptySet(), "cobrands")

  private val nullableStoreOfferResponseAdapter: JsonAdapter<StoreOfferResponse?> =
      moshi.adapter(StoreOfferResponse::class.java, emptySet(), "offers")

  /**
   * Uses the primitive float type, so `estimated_delivery_price` cannot be null, unlike `ratings`.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "deliveryPrice")

  private val nullableStoreGlobalDiscountResponseAdapter: JsonAdapter<StoreGlobalDiscountResponse?>
      = moshi.adapter(StoreGlobalDiscountResponse::class.java, emptySet(), "globalDiscount")

  private val nullableListOfStoreProductsResponseAdapter: JsonAdapter<List<StoreProductsResponse>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java, StoreProductsResponse::class.java),
      emptySet(), "products")

  /**
   * Reused for `minimum_cart` and `free_delivery_minimum_basket_value`, both optional decimals.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "minimumCart")

  private val storeCapacityResponseAdapter: JsonAdapter<StoreCapacityResponse> =
      moshi.adapter(StoreCapacityResponse::class.java, emptySet(), "storeCapacityResponse")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StoreResponse").append(')') }

  /**
   * Each local stays null until its key is read. A key that occurs twice keeps the last value:
   * `{"rest_id":"a","rest_id":"b"}` gives `restId` "b".
   */
  override fun fromJson(reader: JsonReader): StoreResponse {
    var restId: String? = null
    var restName: String? = null
    var ratings: Float? = null
    var numberOfReviews: Int? = null
    var image: String? = null
    var time: String? = null
    var address: String? = null
    var isFavourite: Int? = null
    var workingTimeSetting: Map<String, StoreWorkTimeStartEndResponse>? = null
    var availability: String? = null
    var storeAvailability: StoreAvailabilityResponse? = null
    var kitchens: List<StoreKitchenResponse>? = null
    var cobrands: List<StoreCobrandResponse>? = null
    var offers: StoreOfferResponse? = null
    var deliveryPrice: Float? = null
    var pricingType: Int? = null
    var storeType: String? = null
    var country: String? = null
    var currencyCode: String? = null
    var currencySymbol: String? = null
    var globalDiscount: StoreGlobalDiscountResponse? = null
    var products: List<StoreProductsResponse>? = null
    var minimumCart: Double? = null
    var storeCapacityResponse: StoreCapacityResponse? = null
    var lowerPriceForFreeDelivery: Double? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for any name not in `options`, which leads to the skip branch.
      when (reader.selectName(options)) {
        // A required key present with an explicit JSON null fails at once, and the error names
        // both the property and the JSON key.
        0 -> restId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restId",
            "rest_id", reader)

        // Optional keys treat an explicit null and an absent key the same way: the property stays
        // null.
        1 -> restName = nullableStringAdapter.fromJson(reader)

        2 -> ratings = nullableFloatAdapter.fromJson(reader)

        3 -> numberOfReviews = nullableIntAdapter.fromJson(reader)

        4 -> image = nullableStringAdapter.fromJson(reader)

        5 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)

        6 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
            "address", reader)

        7 -> isFavourite = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFavourite",
            "is_favourite", reader)

        8 -> workingTimeSetting = nullableMapOfStringStoreWorkTimeStartEndResponseAdapter.fromJson(reader)
        9 -> availability = nullableStringAdapter.fromJson(reader)

        // `restaurant_availability` must be a non-null object and is parsed by
        // `StoreAvailabilityResponse`'s own adapter.
        10 -> storeAvailability = storeAvailabilityResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("storeAvailability", "restaurant_availability", reader)

        11 -> kitchens = nullableListOfStoreKitchenResponseAdapter.fromJson(reader)
        12 -> cobrands = nullableListOfStoreCobrandResponseAdapter.fromJson(reader)
        13 -> offers = nullableStoreOfferResponseAdapter.fromJson(reader)
        14 -> deliveryPrice = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryPrice",
            "estimated_delivery_price", reader)

        15 -> pricingType = nullableIntAdapter.fromJson(reader)
        16 -> storeType = nullableStringAdapter.fromJson(reader)
        17 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)

        18 -> currencyCode = nullableStringAdapter.fromJson(reader)
        19 -> currencySymbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencySymbol", "currency_symbol", reader)

        20 -> globalDiscount = nullableStoreGlobalDiscountResponseAdapter.fromJson(reader)
        21 -> products = nullableListOfStoreProductsResponseAdapter.fromJson(reader)
        22 -> minimumCart = nullableDoubleAdapter.fromJson(reader)
        // The `fullCapacity` key holds an object that fills `storeCapacityResponse` and is
        // required.
        23 -> storeCapacityResponse = storeCapacityResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("storeCapacityResponse", "fullCapacity", reader)

        24 -> lowerPriceForFreeDelivery = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is positioned after this object for whoever called
    // it.
    reader.endObject()
    // A required local that is still null here means its key never appeared, so `missingProperty`
    // is thrown. That error is separate from the `unexpectedNull` thrown inside the loop. Optional
    // properties are passed through as null.
    return StoreResponse(
        restId = restId ?: throw Util.missingProperty("restId", "rest_id", reader),
        restName = restName,
        ratings = ratings,
        numberOfReviews = numberOfReviews,
        image = image,
        time = time ?: throw Util.missingProperty("time", "time", reader),
        address = address ?: throw Util.missingProperty("address", "address", reader),
        isFavourite = isFavourite ?: throw Util.missingProperty("isFavourite", "is_favourite",
            reader),
        workingTimeSetting = workingTimeSetting,
        availability = availability,
        storeAvailability = storeAvailability ?: throw
            Util.missingProperty("storeAvailability", "restaurant_availability", reader),
        kitchens = kitchens,
        cobrands = cobrands,
        offers = offers,
        deliveryPrice = deliveryPrice ?: throw Util.missingProperty("deliveryPrice",
            "estimated_delivery_price", reader),
        pricingType = pricingType,
        storeType = storeType,
        country = country ?: throw Util.missingProperty("country", "country", reader),
        currencyCode = currencyCode,
        currencySymbol = currencySymbol ?: throw Util.missingProperty("currencySymbol",
            "currency_symbol", reader),
        globalDiscount = globalDiscount,
        products = products,
        minimumCart = minimumCart,
        storeCapacityResponse = storeCapacityResponse ?: throw
            Util.missingProperty("storeCapacityResponse", "fullCapacity", reader),
        lowerPriceForFreeDelivery = lowerPriceForFreeDelivery
    )
  }

  /**
   * Rejects a null `response` outright. Callers that need to write null must use the `nullSafe()`
   * wrapper, as the message says.
   */
  override fun toJson(writer: JsonWriter, response: StoreResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written each time. Whether a null optional value appears as a JSON null or is
    // dropped depends on the writer's `serializeNulls` setting.
    writer.beginObject()
    writer.name("rest_id")
    stringAdapter.toJson(writer, response.restId)
    writer.name("rest_name")
    nullableStringAdapter.toJson(writer, response.restName)
    writer.name("ratings")
    nullableFloatAdapter.toJson(writer, response.ratings)
    writer.name("numberOfReviews")
    nullableIntAdapter.toJson(writer, response.numberOfReviews)
    writer.name("image")
    nullableStringAdapter.toJson(writer, response.image)
    writer.name("time")
    stringAdapter.toJson(writer, response.time)
    writer.name("address")
    stringAdapter.toJson(writer, response.address)
    writer.name("is_favourite")
    intAdapter.toJson(writer, response.isFavourite)
    writer.name("working_time_setting")
    nullableMapOfStringStoreWorkTimeStartEndResponseAdapter.toJson(writer,
        response.workingTimeSetting)
    writer.name("availability")
    nullableStringAdapter.toJson(writer, response.availability)
    writer.name("restaurant_availability")
    storeAvailabilityResponseAdapter.toJson(writer, response.storeAvailability)
    // Writes `kitchens` under the same `cusine` key that `fromJson` reads, so the value
    // round-trips.
    writer.name("cusine")
    nullableListOfStoreKitchenResponseAdapter.toJson(writer, response.kitchens)
    writer.name("cobrands")
    nullableListOfStoreCobrandResponseAdapter.toJson(writer, response.cobrands)
    writer.name("offers")
    nullableStoreOfferResponseAdapter.toJson(writer, response.offers)
    writer.name("estimated_delivery_price")
    // The primitive float adapter writes `deliveryPrice`, which is always set because the property
    // is required.
    floatAdapter.toJson(writer, response.deliveryPrice)
    writer.name("tag_price")
    nullableIntAdapter.toJson(writer, response.pricingType)
    writer.name("store_type")
    nullableStringAdapter.toJson(writer, response.storeType)
    writer.name("country")
    stringAdapter.toJson(writer, response.country)
    writer.name("currency_code")
    nullableStringAdapter.toJson(writer, response.currencyCode)
    writer.name("currency_symbol")
    stringAdapter.toJson(writer, response.currencySymbol)
    writer.name("discount")
    nullableStoreGlobalDiscountResponseAdapter.toJson(writer, response.globalDiscount)
    writer.name("foods")
    nullableListOfStoreProductsResponseAdapter.toJson(writer, response.products)
    writer.name("minimum_cart")
    nullableDoubleAdapter.toJson(writer, response.minimumCart)
    // Nests the capacity object under `fullCapacity`, mirroring branch 23 of `fromJson`.
    writer.name("fullCapacity")
    storeCapacityResponseAdapter.toJson(writer, response.storeCapacityResponse)
    writer.name("free_delivery_minimum_basket_value")
    nullableDoubleAdapter.toJson(writer, response.lowerPriceForFreeDelivery)
    writer.endObject()
  }
}
