/*
 * Converts CartUpdateRequest to and from JSON with Moshi, handing each field's value to a nested
 * adapter obtained from the Moshi instance at construction. fromJson reads keys in any order by
 * matching them against options, skips unknown keys and rejects explicit nulls; a required key
 * still absent at the end of the object raises an error. A bitmask records whether action_type was
 * read. If it was, the data class constructor is called directly; otherwise the Kotlin defaults
 * constructor is fetched reflectively, cached in constructorRef and given the mask so that
 * actionType falls back to its default. toJson writes every property under its JSON key.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CartUpdateRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CartUpdateRequest>() {
  /**
   * The key order here fixes the indices that selectName returns in fromJson, so cases 0 to 7 must
   * follow the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action_type", "user_id",
      "cart_id", "resto_id", "lat", "lng", "food", "for_someone_else")

  /**
   * One String adapter is shared by actionType, userId, cartId and storeId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "actionType")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "lat")

  private val cartItemDetailsRequestAdapter: JsonAdapter<CartItemDetailsRequest> =
      moshi.adapter(CartItemDetailsRequest::class.java, emptySet(), "item")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "forSomeoneElse")

  /**
   * Cached handle to the defaults constructor; it is volatile so that a value stored by one thread
   * is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<CartUpdateRequest>? = null

  override fun fromJson(reader: JsonReader): CartUpdateRequest {
    var actionType: String? = null
    var userId: String? = null
    var cartId: String? = null
    var storeId: String? = null
    var lat: Double? = null
    var lng: Double? = null
    var item: CartItemDetailsRequest? = null
    var forSomeoneElse: Boolean? = null
    // All bits start set, meaning each defaulted parameter still needs its default; bit 0 stands
    // for actionType, the only parameter that has one.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a key not listed there; a repeated
      // key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
            actionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionType",
                "action_type", reader)
            // Clears bit 0 so that actionType is taken from the JSON, turning -1 into -2
            // (0xfffffffe).
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "user_id", reader)
        2 -> cartId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cartId",
            "cart_id", reader)
        3 -> storeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeId",
            "resto_id", reader)
        4 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
        5 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
        6 -> item = cartItemDetailsRequestAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "item", "food", reader)
        7 -> forSomeoneElse = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "forSomeoneElse", "for_someone_else", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -2 means action_type was present, so the plain constructor is enough; an absent
    // required key throws missingProperty only here, after the whole object has been consumed.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CartUpdateRequest(
          actionType = actionType as String,
          userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
          cartId = cartId ?: throw Util.missingProperty("cartId", "cart_id", reader),
          storeId = storeId ?: throw Util.missingProperty("storeId", "resto_id", reader),
          lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
          lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
          item = item ?: throw Util.missingProperty("item", "food", reader),
          forSomeoneElse = forSomeoneElse ?: throw Util.missingProperty("forSomeoneElse",
              "for_someone_else", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CartUpdateRequest> = this.constructorRef ?:
          CartUpdateRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, CartItemDetailsRequest::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // For example, JSON without action_type leaves mask0 at -1, so this path passes actionType
      // as null with bit 0 set, and the constructor substitutes UPDATE_FOOD.
      localConstructor.newInstance(
          actionType,
          userId ?: throw Util.missingProperty("userId", "user_id", reader),
          cartId ?: throw Util.missingProperty("cartId", "cart_id", reader),
          storeId ?: throw Util.missingProperty("storeId", "resto_id", reader),
          lat ?: throw Util.missingProperty("lat", "lat", reader),
          lng ?: throw Util.missingProperty("lng", "lng", reader),
          item ?: throw Util.missingProperty("item", "food", reader),
          forSomeoneElse ?: throw Util.missingProperty("forSomeoneElse", "for_someone_else",
              reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes all eight keys in a fixed order, including action_type even when it holds the default
   * value.
   */
  override fun toJson(writer: JsonWriter, value_: CartUpdateRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action_type")
    stringAdapter.toJson(writer, value_.actionType)
    writer.name("user_id")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("cart_id")
    stringAdapter.toJson(writer, value_.cartId)
    writer.name("resto_id")
    stringAdapter.toJson(writer, value_.storeId)
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("lng")
    doubleAdapter.toJson(writer, value_.lng)
    writer.name("food")
    cartItemDetailsRequestAdapter.toJson(writer, value_.item)
    writer.name("for_someone_else")
    booleanAdapter.toJson(writer, value_.forSomeoneElse)
    writer.endObject()
  }

  /**
   * A capacity of 39 is the exact length of the built string.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CartUpdateRequest").append(')') }
}
