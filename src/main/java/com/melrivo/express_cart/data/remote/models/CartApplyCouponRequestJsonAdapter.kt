/*
 * Converts CartApplyCouponRequest to and from JSON by hand, mapping its five properties to
 * snake_case keys. Reading fills nullable locals by the index selectName returns and builds the
 * request only after the object closes, so every key must be present and none may be null. Writing
 * emits all five keys in a fixed order through the shared string and double adapters.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CartApplyCouponRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CartApplyCouponRequest>() {
  /**
   * fromJson's when branches match on these positions, so reordering the names without renumbering
   * the branches would put values into the wrong fields.
   */
  val options: JsonReader.Options = JsonReader.Options.of("user_id", "cart_id",
      "coupon_code", "lat", "lng")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "lat")

  override fun toString(): String = "GeneratedJsonAdapter(CartApplyCouponRequest)"

  override fun fromJson(reader: JsonReader): CartApplyCouponRequest {
    var userId: String? = null
    var cartId: String? = null
    var couponCode: String? = null
    var lat: Double? = null
    var lng: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each matched key overwrites its local, so a duplicated key keeps its last value; an
      // explicit null throws unexpectedNull naming both the property and the JSON key.
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "user_id", reader)

        1 -> cartId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cartId",
            "cart_id", reader)

        2 -> couponCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("couponCode",
            "coupon_code", reader)

        3 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat",
            reader)

        4 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the object leaves its local null and throws missingProperty here; for
    // example, a body without "lng" fails even when the other four keys are present.
    return CartApplyCouponRequest(
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        cartId = cartId ?: throw Util.missingProperty("cartId", "cart_id", reader),
        couponCode = couponCode ?: throw Util.missingProperty("couponCode", "coupon_code", reader),
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lng = lng ?: throw Util.missingProperty("lng", "lng", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CartApplyCouponRequest?) {
    // Null is rejected instead of being written as a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value.userId)
    writer.name("cart_id")
    stringAdapter.toJson(writer, value.cartId)
    writer.name("coupon_code")
    stringAdapter.toJson(writer, value.couponCode)
    writer.name("lat")
    doubleAdapter.toJson(writer, value.lat)
    writer.name("lng")
    doubleAdapter.toJson(writer, value.lng)
    writer.endObject()
  }
}
