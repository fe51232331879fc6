/*
 * Converts CartIncRequest to and from a JSON object whose snake_case keys differ from the property
 * names, for example resto_id for storeId and food for item. fromJson reads keys in any order into
 * nullable local holders and rejects explicit nulls. After the loop it checks that every required
 * key appeared, then builds the object. action_type is the one optional key: a bit mask records
 * whether it was read and picks between the plain constructor and a reflective defaults
 * constructor, whose lookup is cached in a shared field. toJson writes all eight keys in one fixed
 * order.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CartIncRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CartIncRequest>() {
  /**
   * selectName returns the index of the matched key in this list, so each branch of the when in
   * fromJson depends on these positions staying in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action_type", "user_id",
      "cart_id", "resto_id", "lat", "lng", "food", "for_someone_else")

  /**
   * A single String adapter is shared by all four string keys, both when reading and when writing;
   * lat and lng likewise share the double adapter below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "actionType")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType,
      emptySet(), "lat")

  private val cartIncItemDetailsRequestAdapter:
      JsonAdapter<CartIncItemDetailsRequest> = moshi.adapter<CartIncItemDetailsRequest>(CartIncItemDetailsRequest::class.java,
      emptySet(), "item")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "forSomeoneElse")

  @Volatile
  private var constructorRef: Constructor<CartIncRequest>? = null

  @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
  override fun fromJson(reader: JsonReader): CartIncRequest {
    // Every bit starts set, and bit 0 is cleared only when action_type is read, so -1 means the
    // key was absent and 0xfffffffe (-2) means it was present.
    var mask0 = -1
    var actionType: String? = null
    var userId: String? = null
    var cartId: String? = null
    var storeId: String? = null
    var lat: Double? = null
    var lng: Double? = null
    var item: CartIncItemDetailsRequest? = null
    var forSomeoneElse: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for any key throws unexpectedNull at once, while an absent key
          // is only reported after the loop through missingProperty.
          actionType = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("actionType", "action_type", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> userId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("userId", "user_id", reader)
        2 -> cartId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cartId", "cart_id", reader)
        3 -> storeId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("storeId", "resto_id", reader)
        4 -> lat = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lat", "lat", reader)
        5 -> lng = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lng", "lng", reader)
        6 -> item = cartIncItemDetailsRequestAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("item", "food", reader)
        7 -> forSomeoneElse = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("forSomeoneElse", "for_someone_else", reader)
      }
    }
    reader.endObject()
    // Example: with action_type present, -1 and 0xfffffffe gives -2, which equals the test value,
    // so the direct constructor is used; without it mask0 stays -1 and the else branch runs.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return CartIncRequest(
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
      // We have to use the constructor and the mask and marker handler
      val localConstructorRef = this.constructorRef
          ?: CartIncRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, CartIncItemDetailsRequest::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The trailing mask tells the defaults constructor which arguments to replace: bit 0 still
      // set makes actionType, passed as null, take its declared default, and the final null fills
      // the marker parameter; absent required keys still throw before the call.
      return localConstructorRef.newInstance(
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

  override fun toJson(writer: JsonWriter, value_: CartIncRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // No property is skipped, so the output always has eight keys in the same order as the options
    // list, including action_type even when it held its default.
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
    cartIncItemDetailsRequestAdapter.toJson(writer, value_.item)
    writer.name("for_someone_else")
    booleanAdapter.toJson(writer, value_.forSomeoneElse)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CartIncRequest)"
}
