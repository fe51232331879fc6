/*
 * Reads and writes ChangeDeliveryModesRequest with Moshi, using the keys cart_id, user_id, lng,
 * lat and delivery_mode_id. fromJson stores each value in a nullable local as its key is matched
 * and skips unknown keys. It constructs the request only once all five values are present. toJson
 * emits the five keys in the same fixed order. The three string properties share stringAdapter,
 * and the two coordinates share doubleAdapter.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class ChangeDeliveryModesRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ChangeDeliveryModesRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cart_id", "user_id", "lng",
      "lat", "delivery_mode_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "cartId")

  /**
   * Shared by lng and lat. When writing, the JsonWriter rejects a NaN or infinite coordinate
   * unless it is lenient.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(),
      "lng")

  /**
   * 48 is the exact length of the built string: 21 for the prefix, 26 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ChangeDeliveryModesRequest").append(')') }

  override fun fromJson(reader: JsonReader): ChangeDeliveryModesRequest {
    var cartId: String? = null
    var userId: String? = null
    var lng: Double? = null
    var lat: Double? = null
    var deliveryModeId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"lat":1.5,"cart_id":"c","x":0} yields 3, then 0, then -1, so lat and cartId
      // are set and x is skipped. The absent user_id then throws at the constructor call.
      when (reader.selectName(options)) {
        0 -> cartId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("cartId", "cart_id",
            reader)
        1 -> userId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userId", "user_id",
            reader)
        2 -> lng = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("lng", "lng", reader)
        3 -> lat = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("lat", "lat", reader)
        4 -> deliveryModeId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deliveryModeId",
            "delivery_mode_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws JsonDataException naming both the property and its JSON key. Checks run
    // in argument order, so cart_id is reported first when several keys are absent.
    return ChangeDeliveryModesRequest(
        cartId = cartId ?: throw missingProperty("cartId", "cart_id", reader),
        userId = userId ?: throw missingProperty("userId", "user_id", reader),
        lng = lng ?: throw missingProperty("lng", "lng", reader),
        lat = lat ?: throw missingProperty("lat", "lat", reader),
        deliveryModeId = deliveryModeId ?: throw missingProperty("deliveryModeId",
            "delivery_mode_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChangeDeliveryModesRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cart_id")
    stringAdapter.toJson(writer, value_.cartId)
    writer.name("user_id")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("lng")
    doubleAdapter.toJson(writer, value_.lng)
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("delivery_mode_id")
    stringAdapter.toJson(writer, value_.deliveryModeId)
    writer.endObject()
  }
}
