/*
 * Converts CartCouponDetailsResponse to and from JSON, mapping seven optional coupon fields to
 * their keys. Every field is nullable, so reading never fails on a missing or null key: that field
 * simply stays null, and unknown keys are skipped. The key dedicated_message feeds
 * couponDedicatedMessage, and max_off, target_amount and coupon_title map to camelCase properties.
 * Writing visits all seven properties in a fixed order.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CartCouponDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CartCouponDetailsResponse>() {
  /**
   * fromJson's when branches use these positions; for example, "amount" is index 3 and feeds
   * amount.
   */
  val options: JsonReader.Options = JsonReader.Options.of("type", "code", "max_off",
      "amount", "target_amount", "coupon_title", "dedicated_message")

  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * The boxed Float type is requested so a JSON null can come back as null; this one adapter
   * serves max_off, amount and target_amount.
   */
  val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "maxOff")

  override fun toString(): String = "GeneratedJsonAdapter(CartCouponDetailsResponse)"

  override fun fromJson(reader: JsonReader): CartCouponDetailsResponse {
    var type: String? = null
    var code: String? = null
    var maxOff: Float? = null
    var amount: Float? = null
    var targetAmount: Float? = null
    var couponTitle: String? = null
    var couponDedicatedMessage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and an explicit null is stored as null
        // rather than rejected.
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> code = nullableStringAdapter.fromJson(reader)
        2 -> maxOff = nullableFloatAdapter.fromJson(reader)
        3 -> amount = nullableFloatAdapter.fromJson(reader)
        4 -> targetAmount = nullableFloatAdapter.fromJson(reader)
        5 -> couponTitle = nullableStringAdapter.fromJson(reader)
        6 -> couponDedicatedMessage = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys reach the constructor as null, so an empty object yields a response with all
    // seven fields null.
    return CartCouponDetailsResponse(
        type = type,
        code = code,
        maxOff = maxOff,
        amount = amount,
        targetAmount = targetAmount,
        couponTitle = couponTitle,
        couponDedicatedMessage = couponDedicatedMessage
    )
  }

  override fun toJson(writer: JsonWriter, value: CartCouponDetailsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("max_off")
    nullableFloatAdapter.toJson(writer, value.maxOff)
    writer.name("amount")
    nullableFloatAdapter.toJson(writer, value.amount)
    writer.name("target_amount")
    nullableFloatAdapter.toJson(writer, value.targetAmount)
    writer.name("coupon_title")
    nullableStringAdapter.toJson(writer, value.couponTitle)
    writer.name("dedicated_message")
    nullableStringAdapter.toJson(writer, value.couponDedicatedMessage)
    writer.endObject()
  }
}
