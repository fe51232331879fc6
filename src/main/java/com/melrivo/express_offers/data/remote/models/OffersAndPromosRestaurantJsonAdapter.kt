/*
 * Reads and writes an OffersAndPromosRestaurant as a JSON object, mapping its snake_case keys to
 * the data class properties through Moshi. Four child adapters are created once in the
 * constructor, and fields of the same type share one adapter. fromJson fills one nullable local
 * per property. It rejects an explicit null for a required field as soon as that key is read, and
 * it rejects any absent required key after the object closes. Only currency_code may be null or
 * missing. toJson writes all nine keys in declaration order, including chooser_offer as a nested
 * object.
 */
package com.melrivo.express_offers.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OffersAndPromosRestaurantJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OffersAndPromosRestaurant>() {
  /**
   * selectName returns the index in this list, 0 to 8, so a reordering must be matched in the when
   * branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rest_id", "rest_name", "ratings",
      "image", "currency_code", "currency_symbol", "estimated_delivery_price",
      "estimated_delivery_time", "chooser_offer")

  /**
   * This adapter is shared by rest_id, rest_name, image, currency_symbol and
   * estimated_delivery_time.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "restaurantId")

  /**
   * This adapter is shared by ratings and estimated_delivery_price. A JSON number such as 4.5 is
   * read into a Float.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "ratings")

  /**
   * This nullable String adapter is used only for currency_code, so that a JSON null is accepted
   * there.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "currencyCode")

  private val offersAndPromosDetailsAdapter: JsonAdapter<OffersAndPromosDetails> =
      moshi.adapter(OffersAndPromosDetails::class.java, emptySet(), "offersDetails")

  public override fun fromJson(reader: JsonReader): OffersAndPromosRestaurant {
    // Every local starts as null so that a key which never appeared can be detected when the
    // object is built.
    var restaurantId: String? = null
    var restName: String? = null
    var ratings: Float? = null
    var image: String? = null
    var currencyCode: String? = null
    var currencySymbol: String? = null
    var estimatedDeliveryPrice: Float? = null
    var deliveryTime: String? = null
    var offersDetails: OffersAndPromosDetails? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // Input such as "rest_id": null throws at once. The error names both the property and
            // the JSON key.
            restaurantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "restaurantId", "rest_id", reader)
        }
        1 -> {
            restName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restName",
                "rest_name", reader)
        }
        2 -> {
            ratings = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratings",
                "ratings", reader)
        }
        3 -> {
            image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
                reader)
        }
        // A null or absent currency_code is not an error, and currencyCode stays null.
        4 -> currencyCode = nullableStringAdapter.fromJson(reader)
        5 -> {
            currencySymbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "currencySymbol", "currency_symbol", reader)
        }
        6 -> {
            estimatedDeliveryPrice = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "estimatedDeliveryPrice", "estimated_delivery_price", reader)
        }
        7 -> {
            deliveryTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "deliveryTime", "estimated_delivery_time", reader)
        }
        8 -> {
            // chooser_offer is parsed by the details adapter, and a null there is rejected like
            // any other required field.
            offersDetails = offersAndPromosDetailsAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("offersDetails", "chooser_offer", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values are discarded, so extra server fields do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before the checks below, so missingProperty errors are raised
    // only after the whole object has been read.
    reader.endObject()
    // Each required property that never appeared throws missingProperty. For example, an object
    // without ratings fails here. A repeated key keeps its last value.
    return OffersAndPromosRestaurant(
        restaurantId = restaurantId ?: throw Util.missingProperty("restaurantId", "rest_id",
            reader),
        restName = restName ?: throw Util.missingProperty("restName", "rest_name", reader),
        ratings = ratings ?: throw Util.missingProperty("ratings", "ratings", reader),
        image = image ?: throw Util.missingProperty("image", "image", reader),
        currencyCode = currencyCode,
        currencySymbol = currencySymbol ?: throw Util.missingProperty("currencySymbol",
            "currency_symbol", reader),
        estimatedDeliveryPrice = estimatedDeliveryPrice ?:
            throw Util.missingProperty("estimatedDeliveryPrice", "estimated_delivery_price", reader),
        deliveryTime = deliveryTime ?: throw Util.missingProperty("deliveryTime",
            "estimated_delivery_time", reader),
        offersDetails = offersDetails ?: throw Util.missingProperty("offersDetails",
            "chooser_offer", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OffersAndPromosRestaurant?) {
    // A null value is refused. Callers that need null support must wrap this adapter in nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rest_id")
    stringAdapter.toJson(writer, value_.restaurantId)
    writer.name("rest_name")
    stringAdapter.toJson(writer, value_.restName)
    writer.name("ratings")
    floatAdapter.toJson(writer, value_.ratings)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("currency_code")
    // currencyCode goes to the nullable adapter, which accepts null.
    nullableStringAdapter.toJson(writer, value_.currencyCode)
    writer.name("currency_symbol")
    stringAdapter.toJson(writer, value_.currencySymbol)
    writer.name("estimated_delivery_price")
    floatAdapter.toJson(writer, value_.estimatedDeliveryPrice)
    writer.name("estimated_delivery_time")
    stringAdapter.toJson(writer, value_.deliveryTime)
    writer.name("chooser_offer")
    offersAndPromosDetailsAdapter.toJson(writer, value_.offersDetails)
    writer.endObject()
  }

  /**
   * The capacity of 47 equals the length of the text: 21 characters for the prefix, 25 for the
   * type name and 1 for ')'.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("OffersAndPromosRestaurant").append(')') }
}
